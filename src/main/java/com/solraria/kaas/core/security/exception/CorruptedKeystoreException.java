/*
 * Unchecked exception extending IllegalStateException, built from a message alone or from a
 * message and the underlying cause.
 */
package com.solraria.kaas.core.security.exception;

public class CorruptedKeystoreException extends IllegalStateException {
    public CorruptedKeystoreException(String message) {
        super(message);
    }

    public CorruptedKeystoreException(String message, Throwable cause) {
        super(message, cause);
    }
}
