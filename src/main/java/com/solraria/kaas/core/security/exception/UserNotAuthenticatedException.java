/*
 * Unchecked IllegalStateException subtype whose only constructor takes both a message and a cause.
 */
package com.solraria.kaas.core.security.exception;

public class UserNotAuthenticatedException extends IllegalStateException {
    public UserNotAuthenticatedException(String message, Throwable cause) {
        super(message, cause);
    }
}
