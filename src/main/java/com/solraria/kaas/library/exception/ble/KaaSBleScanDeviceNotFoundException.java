/*
 * Fixed message and no cause.
 */
package com.solraria.kaas.library.exception.ble;

/**
 * No car with the virtual key's Bluetooth name was found within the timeout.
 */
public class KaaSBleScanDeviceNotFoundException extends KaaSBleException {
    public KaaSBleScanDeviceNotFoundException() {
        super("Vehicle not found");
    }
}
