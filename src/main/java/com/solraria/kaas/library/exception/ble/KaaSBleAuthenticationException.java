/*
 * Fixed message; catch this subtype to tell rejection apart.
 */
package com.solraria.kaas.library.exception.ble;

/**
 * The car refused the virtual key while the connection was set up.
 */
public class KaaSBleAuthenticationException extends KaaSBleException {
    public KaaSBleAuthenticationException() {
        super("Authentication with the vehicle failed");
    }
}
