/*
 * Unchecked IllegalStateException subtype whose only constructor sets a fixed message.
 */
package com.solraria.kaas.library.exception;

public class NotSafeDeviceException extends IllegalStateException {
    public NotSafeDeviceException() {
        super("KAAS SDK is not running on a safe device!");
    }
}
