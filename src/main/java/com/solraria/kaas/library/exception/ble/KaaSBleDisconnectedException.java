/*
 * Fixed message and no cause.
 */
package com.solraria.kaas.library.exception.ble;

/**
 * The car dropped the Bluetooth connection.
 */
public class KaaSBleDisconnectedException extends KaaSBleException {
    public KaaSBleDisconnectedException() {
        super("The vehicle disconnected");
    }
}
