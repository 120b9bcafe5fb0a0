/*
 * Immutable outcome of a transfer: an error code, the resource id it concerns and an optional
 * body. The two-argument constructor leaves the body null, as the notification results here do.
 */
package app.transfer2;

import app.segment.SegErrorCode;

public class TransferResult {
    private final SegErrorCode error;
    private final String resourceId;
    private final byte[] body;

    public TransferResult(SegErrorCode error, String resourceId) {
        this(error, resourceId, null);
    }

    public TransferResult(SegErrorCode error, String resourceId, byte[] body) {
        this.error = error;
        this.body = body;
        this.resourceId = resourceId;
    }

    public byte[] getBody() {
        return body;
    }

    public SegErrorCode getError() {
        return error;
    }

    public String getResourceId() {
        return resourceId;
    }
}
