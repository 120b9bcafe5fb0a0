package com.solraria.kaas.core.repository.exception;

/**
 * Exception thrown when problems occur during network communication
 *
 */
public class NetworkException extends RuntimeException {
    public NetworkException() {
    }

    /**
     * Carries only a message; no cause is kept.
     */
    public NetworkException(String message) {
        super(message);
    }
}
