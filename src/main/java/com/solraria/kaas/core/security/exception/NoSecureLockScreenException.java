/*
 * Unchecked, since it extends IllegalStateException.
 */
package com.solraria.kaas.core.security.exception;

/**
 * The device has no secure lock screen, so a vault key that needs the user's authentication
 * cannot be created.
 */
public class NoSecureLockScreenException extends IllegalStateException {
    public NoSecureLockScreenException(String message) {
        super(message);
    }
}
