/*
 * The timeout value is appended with no unit, so 5000 gives "Connection to the vehicle timed out
 * after 5000".
 */
package com.solraria.kaas.library.exception.ble;

/**
 * The car was found, but the connection was not ready within the timeout.
 */
public class KaaSBleConnectionTimeoutException extends KaaSBleException {
    public KaaSBleConnectionTimeoutException(long timeout) {
        super("Connection to the vehicle timed out after " + timeout);
    }
}
