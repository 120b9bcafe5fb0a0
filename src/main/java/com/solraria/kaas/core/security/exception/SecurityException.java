/*
 * Unchecked exception whose simple name matches java.lang.SecurityException, so unqualified uses
 * inside this package resolve to this class.
 */
package com.solraria.kaas.core.security.exception;

public class SecurityException extends RuntimeException {
    public SecurityException() {
        super();
    }

    public SecurityException(String message) {
        super(message);
    }
    public SecurityException(Throwable cause) {
        super(cause);
    }
}
