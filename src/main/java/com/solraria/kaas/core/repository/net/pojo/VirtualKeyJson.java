package com.solraria.kaas.core.repository.net.pojo;

import androidx.annotation.Keep;

import dd.c_2;

import org.joda.time.DateTime;

/**
 * Response body describing one virtual key as returned by the backend. It is read-only apart from
 * deserialization.
 */
public class VirtualKeyJson {
    @Keep
    @c_2("id")
    private String id;

    @Keep
    @c_2("serial_number")
    private long serialNumber;

    @Keep
    @c_2("validity_start_date")
    private DateTime validityStartDate;

    @Keep
    @c_2("validity_end_date")
    private DateTime validityEndDate;

    @Keep
    @c_2("interval_start_date")
    private DateTime intervalStartDate;

    @Keep
    @c_2("interval_end_date")
    private DateTime intervalEndDate;

    @Keep
    @c_2("device_filter_key")
    private String deviceFilterKey;

    @Keep
    @c_2("bluetooth_name")
    private String bluetoothName;

    @Keep
    @c_2("signature_middleware")
    private String signatureMiddleware;

    /**
     * The JSON key "version" is mapped to virtualKeyVersion, so a rename here must keep the
     * annotation value rather than the field name.
     */
    @Keep
    @c_2("version")
    private long virtualKeyVersion;

    @Keep
    @c_2("ecu_message_version")
    private long ecuMessageVersion;

    @Keep
    @c_2("shared_device_id")
    private String sharedDeviceId;

    @Keep
    @c_2("shared_device_public_key")
    private String sharedDevicePublicKey;

    @Keep
    @c_2("shared_device_module_type")
    private String sharedDeviceModuleType;

    @Keep
    @c_2("service_uuid")
    private String serviceUUID;

    @Keep
    @c_2("client_device_actions_allowed")
    private String accessDeviceActionsAllowed;

    /**
     * Primitive int and boolean fields default to 0 and false when the key is absent, unlike the
     * String and DateTime fields, which stay null.
     */
    @Keep
    @c_2("client_device_number_of_actions_allowed")
    private int accessDeviceNumberOfActionsAllowed;

    @Keep
    @c_2("client_device_public_key_online_flag")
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
