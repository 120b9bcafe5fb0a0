package app.virtualkey;

/**
 * Conditions that must all hold before Bluetooth work can start. READY means none of the other
 * values applies.
 */
public enum BleReadiness {
    /**
     * The device does not support Bluetooth.
     */
    BLUETOOTH_NOT_AVAILABLE,
    /**
     * The location permission has not been granted.
     */
    LOCATION_PERMISSION_NOT_GRANTED,
    /**
     * The device's Bluetooth is not enabled.
     */
    BLUETOOTH_NOT_ENABLED,
    /**
     * The device's location services are not enabled.
     */
    LOCATION_SERVICES_NOT_ENABLED,
    /**
     * The only value meaning no blocking condition is left.
     */
    READY
}
