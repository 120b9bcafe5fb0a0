/*
 * Holds one virtual key in mutable fields. The fields are written through setters whose names
 * differ from the fields they fill, and read through getters under the key's own names. Several
 * getters share a field: getBluetoothName, getDeviceAddress, getDeviceId and getVin all return the
 * Bluetooth name, and getVehicleId and getSharedDeviceId both return the shared device id. Two
 * getters convert on every read: the mask is parsed from text, and the version is turned into
 * text. When writing a field, match each setter by the field its parameter names, since the method
 * name does not tell.
 */
package app.model.dto;

import org.joda.time.DateTime;

import app.ecu.model.VehicleModel;

/**
 * A virtual key as the car-key use cases see it: the key server's virtual key (id, serial number,
 * validity, the car's shared device with its public key, module type and Bluetooth name, the
 * actions allowed, the middleware's signature). EventMapper fills it from a cached VehicleRecord
 * under that class's setter names; the use cases read it under the key's own names.
 */
public final class AuthMode {
    /**
     * Filled by setVin and read by getId.
     */
    private String id;
    /**
     * Kept as text; getActionsAllowedMask parses it on each call.
     */
    private String actionsAllowed;
    private int numberOfActionsAllowed;
    private String bluetoothName;
    private long ecuMessageVersion;
    private boolean publicKeyOnline;
    private long serialNumber;
    private String sharedDeviceId;
    private String moduleType;
    private String publicKey;
    private DateTime validityEndDate;
    private DateTime validityStartDate;
    private DateTime intervalEndDate;
    private DateTime intervalStartDate;
    private String signature;
    private long virtualKeyVersion;
    private Integer slotId;
    private String deviceFilterKey;
    private String serviceUuid;

    public String getId() {
        return id;
    }

    public void setVin(String id) {
        this.id = id;
    }

    /** The actions that the key allows, as the bit mask that the key server sends in text. */
    public long getActionsAllowedMask() {
        // Null or empty text counts as no allowed actions (0). Otherwise the decimal text must fit
        // in a long: "5" gives 5, while "0x5" or a number too large for a long throws a
        // NumberFormatException.
        return actionsAllowed == null || actionsAllowed.isEmpty() ? 0 : Long.parseLong(actionsAllowed);
    }

    /**
     * Fills the mask text that getActionsAllowedMask parses, so pass decimal digits.
     */
    public void setLabel(String actionsAllowed) {
        this.actionsAllowed = actionsAllowed;
    }

    public int getNumberOfActionsAllowed() {
        return numberOfActionsAllowed;
    }

    /**
     * Fills the count returned by getNumberOfActionsAllowed.
     */
    public void setRetryCount(int numberOfActionsAllowed) {
        this.numberOfActionsAllowed = numberOfActionsAllowed;
    }

    public String getBluetoothName() {
        return bluetoothName;
    }

    /** The car's Bluetooth device is found and kept under its advertised name. */
    public String getDeviceAddress() {
        return bluetoothName;
    }

    /**
     * The same Bluetooth name that getDeviceAddress returns.
     */
    public String getDeviceId() {
        return bluetoothName;
    }

    /**
     * Returns the Bluetooth name written by setSerial. The id stored by setVin is read through
     * getId.
     */
    public String getVin() {
        return bluetoothName;
    }

    /**
     * Fills the Bluetooth name returned by four getters.
     */
    public void setSerial(String bluetoothName) {
        this.bluetoothName = bluetoothName;
    }


    public void setStartTime(long ecuMessageVersion) {
        this.ecuMessageVersion = ecuMessageVersion;
    }

    /** Whether the key was issued for the client device's online key pair, which needs the user. */
    public boolean isEnableUserAuthenticated() {
        return publicKeyOnline;
    }

    /**
     * Fills the flag returned by isEnableUserAuthenticated.
     */
    public void setActive(boolean publicKeyOnline) {
        this.publicKeyOnline = publicKeyOnline;
    }

    public long getSerialNumber() {
        return serialNumber;
    }

    /**
     * Fills the serial number returned by getSerialNumber.
     */
    public void setFileSize(long serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getSharedDeviceId() {
        return sharedDeviceId;
    }

    /**
     * Returns the same value as getSharedDeviceId, which is filled by setModel.
     */
    public String getVehicleId() {
        return sharedDeviceId;
    }

    public void setModel(String sharedDeviceId) {
        this.sharedDeviceId = sharedDeviceId;
    }

    /**
     * Converts the stored module-type text through VehicleModel.fromString on every call, so the
     * result for a null or unknown type is whatever that method gives.
     */
    public VehicleModel getVehicleModel() {
        return VehicleModel.fromString(moduleType);
    }

    /**
     * getModel and getProtocol both only return getVehicleModel.
     */
    public VehicleModel getModel() {
        return getVehicleModel();
    }

    public VehicleModel getProtocol() {
        return getVehicleModel();
    }

    /**
     * Stores the module-type text that getVehicleModel converts.
     */
    public void setDetail(String moduleType) {
        this.moduleType = moduleType;
    }

    public String getPublicKey() {
        return publicKey;
    }

    /**
     * Fills the public key returned by getPublicKey.
     */
    public void setCode(String publicKey) {
        this.publicKey = publicKey;
    }

    public DateTime getValidityEndDate() {
        return validityEndDate;
    }

    /**
     * Fills the end of validity returned by getValidityEndDate.
     */
    public void setEndDate(DateTime validityEndDate) {
        this.validityEndDate = validityEndDate;
    }

    public DateTime getValidityStartDate() {
        return validityStartDate;
    }

    /**
     * Fills the start of validity returned by getValidityStartDate.
     */
    public void setStartDate(DateTime validityStartDate) {
        this.validityStartDate = validityStartDate;
    }

    public void setExpiryDate(DateTime intervalEndDate) {
        this.intervalEndDate = intervalEndDate;
    }

    public void setUpdatedDate(DateTime intervalStartDate) {
        this.intervalStartDate = intervalStartDate;
    }

    public String getSignature() {
        return signature;
    }

    /**
     * Fills the signature returned by getSignature.
     */
    public void setNotes(String signature) {
        this.signature = signature;
    }

    /** The key's version, in the text form that the signature covers. */
    public String getVirtualKeyVersion() {
        // String.valueOf gives plain decimal text, so 42 reads as "42" and -1 as "-1". Logger
        // parses this back with Long.parseLong.
        return String.valueOf(virtualKeyVersion);
    }

    /**
     * Fills the key version that getVirtualKeyVersion returns as text.
     */
    public void setEndTime(long virtualKeyVersion) {
        this.virtualKeyVersion = virtualKeyVersion;
    }

    public void setPriority(Integer slotId) {
        this.slotId = slotId;
    }

    /**
     * Fills deviceFilterKey, not the signature. The signature returned by getSignature is filled
     * through setNotes.
     */
    public void setSignature(String deviceFilterKey) {
        this.deviceFilterKey = deviceFilterKey;
    }

    public void setHash(String serviceUuid) {
        this.serviceUuid = serviceUuid;
    }
}
