/*
 * Fixed message and no cause.
 */
package com.solraria.kaas.library.exception.ble;

/**
 * The car's clock could not be synchronised.
 */
public class KaaSBleTimeSyncException extends KaaSBleException {
    public KaaSBleTimeSyncException() {
        super("Time synchronization with the vehicle failed");
    }
}
