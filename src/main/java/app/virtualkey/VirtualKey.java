/*
 * Holds the settings of one virtual key: its identifiers, version and serial number, validity
 * window, user-authentication flag, allowed-action mask and count, and device module type. It is a
 * serializable bean filled through setters, and only the id can be read back directly. toString
 * renders every field on its own indented line for logging or debugging.
 */
package app.virtualkey;

import java.io.Serializable;

import org.joda.time.DateTime;

import app.ecu.model.VehicleModel;

public class VirtualKey implements Serializable {
    private String id;
    private String vehicleId;
    private String bluetoothName;
    /**
     * Primitive, so this and the serial number read 0 until set and, unlike the String and
     * DateTime fields, can never be null.
     */
    private long virtualKeyVersion;
    private long serialNumber;
    private DateTime validityStartDate;
    private DateTime validityEndDate;
    /**
     * Defaults to false until setEnableUserAuthenticated is called.
     */
    private boolean enableUserAuthenticated;
    private String actionsAllowedMask;
    private int numberOfActionsAllowed;
    private VehicleModel sharedDeviceModuleType;

    /**
     * The only getter on the class; every other field can be set but is readable only through
     * toString.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
    }

    public void setBluetoothName(String bluetoothName) {
        this.bluetoothName = bluetoothName;
    }

    public void setVirtualKeyVersion(long virtualKeyVersion) {
        this.virtualKeyVersion = virtualKeyVersion;
    }

    public void setSerialNumber(long serialNumber) {
        this.serialNumber = serialNumber;
    }

    public void setValidityStartDate(DateTime validityStartDate) {
        this.validityStartDate = validityStartDate;
    }

    public void setValidityEndDate(DateTime validityEndDate) {
        this.validityEndDate = validityEndDate;
    }

    public void setEnableUserAuthenticated(boolean enableUserAuthenticated) {
        this.enableUserAuthenticated = enableUserAuthenticated;
    }

    public void setActionsAllowedMask(String actionsAllowedMask) {
        this.actionsAllowedMask = actionsAllowedMask;
    }

    public void setNumberOfActionsAllowed(int numberOfActionsAllowed) {
        this.numberOfActionsAllowed = numberOfActionsAllowed;
    }

    public void setSharedDeviceModuleType(VehicleModel sharedDeviceModuleType) {
        this.sharedDeviceModuleType = sharedDeviceModuleType;
    }

    /**
     * String fields are wrapped in single quotes while numbers, dates and the model are not, so an
     * unset id prints as id='null' but an unset validityStartDate prints as
     * validityStartDate=null.
     */
    @Override
    public String toString() {
        return "VirtualKey{" +
                "\n\tid='" + id + '\'' +
                ",\n\tvehicleId='" + vehicleId + '\'' +
                ",\n\tbluetoothName='" + bluetoothName + '\'' +
                ",\n\tvirtualKeyVersion=" + virtualKeyVersion +
                ",\n\tserialNumber=" + serialNumber +
                ",\n\tvalidityStartDate=" + validityStartDate +
                ",\n\tvalidityEndDate=" + validityEndDate +
                ",\n\tenableUserAuthenticated=" + enableUserAuthenticated +
                ",\n\tactionsAllowedMask='" + actionsAllowedMask + '\'' +
                ",\n\tnumberOfActionsAllowed=" + numberOfActionsAllowed +
                ",\n\tsharedDeviceModuleType=" + sharedDeviceModuleType +
                ",\n" +
                '}';
    }
}
