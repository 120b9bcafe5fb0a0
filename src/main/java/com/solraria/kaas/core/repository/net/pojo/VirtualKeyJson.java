/*
 * Read-only model of a virtual key as returned by the server, filled by Gson through the JSON keys
 * in @SerializedName and read only through getters. It carries a validity date range and a
 * separate interval date range, and the shared device's id, public key and module type. It also
 * holds a Bluetooth name, a service UUID and a device filter key, two version numbers, and the
 * rules for client device actions. @Keep on each field stops shrinking tools from removing or
 * renaming fields that are only reached by reflection.
 */
package com.solraria.kaas.core.repository.net.pojo;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import org.joda.time.DateTime;

public class VirtualKeyJson {
    @Keep
    @SerializedName("id")
    private String id;

    /**
     * Primitive long: an absent serial_number key leaves 0, which cannot be told apart from an
     * explicit zero.
     */
    @Keep
    @SerializedName("serial_number")
    private long serialNumber;

    @Keep
    @SerializedName("validity_start_date")
    private DateTime validityStartDate;

    @Keep
    @SerializedName("validity_end_date")
    private DateTime validityEndDate;

    /**
     * A second start/end pair, kept apart from the validity dates; nothing in the class checks
     * that a start comes before its end in either pair.
     */
    @Keep
    @SerializedName("interval_start_date")
    private DateTime intervalStartDate;

    @Keep
    @SerializedName("interval_end_date")
    private DateTime intervalEndDate;

    @Keep
    @SerializedName("device_filter_key")
    private String deviceFilterKey;

    @Keep
    @SerializedName("bluetooth_name")
    private String bluetoothName;

    @Keep
    @SerializedName("signature_middleware")
    private String signatureMiddleware;

    /**
     * Java name virtualKeyVersion but JSON key "version"; callers read it with
     * getVirtualKeyVersion.
     */
    @Keep
    @SerializedName("version")
    private long virtualKeyVersion;

    @Keep
    @SerializedName("ecu_message_version")
    private long ecuMessageVersion;

    @Keep
    @SerializedName("shared_device_id")
    private String sharedDeviceId;

    @Keep
    @SerializedName("shared_device_public_key")
    private String sharedDevicePublicKey;

    @Keep
    @SerializedName("shared_device_module_type")
    private String sharedDeviceModuleType;

    @Keep
    @SerializedName("service_uuid")
    private String serviceUUID;

    /**
     * The Java names say accessDevice while the JSON keys say client_device; the three fields map
     * one to one by meaning, not by name.
     */
    @Keep
    @SerializedName("client_device_actions_allowed")
    private String accessDeviceActionsAllowed;

    /**
     * Primitive int: a missing key gives 0.
     */
    @Keep
    @SerializedName("client_device_number_of_actions_allowed")
    private int accessDeviceNumberOfActionsAllowed;

    /**
     * Primitive boolean: a missing key gives false.
     */
    @Keep
    @SerializedName("client_device_public_key_online_flag")
    private boolean flagAccessDevicePublicKeyOnline;

    public final String getId() {
        return id;
    }

    public final DateTime getValidityStartDate() {
        return validityStartDate;
    }

    public final String getSharedDeviceModuleType() {
        return sharedDeviceModuleType;
    }

    public final int getAccessDeviceNumberOfActionsAllowed() {
        return accessDeviceNumberOfActionsAllowed;
    }

    public final String getSignatureMiddleware() {
        return signatureMiddleware;
    }

    public final long getEcuMessageVersion() {
        return ecuMessageVersion;
    }

    public final String getAccessDeviceActionsAllowed() {
        return accessDeviceActionsAllowed;
    }

    public final DateTime getIntervalEndDate() {
        return intervalEndDate;
    }

    public final DateTime getIntervalStartDate() {
        return intervalStartDate;
    }

    public final String getBluetoothName() {
        return bluetoothName;
    }

    public final boolean isFlagAccessDevicePublicKeyOnline() {
        return flagAccessDevicePublicKeyOnline;
    }

    public final String getDeviceFilterKey() {
        return deviceFilterKey;
    }

    public final long getVirtualKeyVersion() {
        return virtualKeyVersion;
    }

    public final String getSharedDevicePublicKey() {
        return sharedDevicePublicKey;
    }

    public final long getSerialNumber() {
        return serialNumber;
    }

    public final DateTime getValidityEndDate() {
        return validityEndDate;
    }

    public final String getSharedDeviceId() {
        return sharedDeviceId;
    }

    public final String getServiceUUID() {
        return serviceUUID;
    }
}
