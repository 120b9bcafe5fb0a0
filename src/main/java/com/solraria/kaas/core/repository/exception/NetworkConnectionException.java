package com.solraria.kaas.core.repository.exception;

/**
 * Exception thrown when a network cannot connect
 *
 */
public class NetworkConnectionException extends RuntimeException {
    public NetworkConnectionException() {
    }

    /**
     * Keeps the underlying failure as the cause so callers can inspect it.
     */
    public NetworkConnectionException(Throwable cause)
    {
        super(cause);
    }
}
