/*
 * Unchecked, as an IllegalStateException.
 */
package com.solraria.kaas.library.exception;

/** A use case was called while the car-key session is closed. */
public class SessionClosedException extends IllegalStateException {
    public SessionClosedException(String message) {
        super(message);
    }
}
