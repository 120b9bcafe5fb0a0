/*
 * Unchecked base type: catching it covers every subtype here.
 */
package com.solraria.kaas.library.exception.ble;

/**
 * A Bluetooth failure of the car-key client: connecting, the car's session or its data.
 */
public class KaaSBleException extends RuntimeException {
    public KaaSBleException() {
        super();
    }

    public KaaSBleException(String message) {
        super(message);
    }

    /**
     * With only a cause, the message becomes the cause's toString(), or null when the cause is
     * null.
     */
    public KaaSBleException(Throwable cause) {
        super(cause);
    }
}
