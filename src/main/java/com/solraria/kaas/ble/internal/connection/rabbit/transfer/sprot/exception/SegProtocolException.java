package com.solraria.kaas.ble.internal.connection.rabbit.transfer.sprot.exception;

import app.segment.SegErrorCode;

/**
 * Runtime exception that wraps a {@link SegErrorCode}; equality is based on the wrapped error.
 */
public class SegProtocolException extends RuntimeException {

    private final SegErrorCode error;

    /**
     * A null error throws NullPointerException here, because getMessage is called before the field
     * is set.
     */
    public SegProtocolException(SegErrorCode error) {
        super(error.getMessage());
        this.error = error;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof SegProtocolException) {
            // Two exceptions are equal only when they wrap the same error instance. Message and
            // stack trace are ignored.
            return error == ((SegProtocolException) obj).error;
        } else {
            return super.equals(obj);
        }
    }

    @Override
    public int hashCode() {
        // This agrees with equals, since identical errors give identical hashes.
        return error.hashCode();
    }
}
