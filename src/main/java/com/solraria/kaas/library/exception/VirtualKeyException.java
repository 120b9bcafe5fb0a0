/*
 * Checked: callers must catch or declare it.
 */
package com.solraria.kaas.library.exception;

/** The virtual key asked for is missing or incomplete. */
public class VirtualKeyException extends Exception {
    public VirtualKeyException(String message) {
        super(message);
    }
}
