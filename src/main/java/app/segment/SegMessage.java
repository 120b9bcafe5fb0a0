package app.segment;

public class SegMessage extends AbstractSegMessage {
    /**
     * Construct an empty response.
     */
    public SegMessage(SegCode code, int transferId, String resource) {
        // An empty response always has payload length 0.
        super(code, transferId, 0, lengthOf(resource), resource);
    }

    /**
     * Construct a response.
     */
    public SegMessage(SegCode code, int transferId, int payloadLength, String resource) {
        // The resource length is always derived from resource, never passed in.
        super(code, transferId, payloadLength, lengthOf(resource), resource);
    }

    /**
     * Construct an response from a byte[] response.
     */
    SegMessage(byte[] src) {
        super(src);
    }

    @Override
    public int getRequestId() {
        return super.getRequestId();
    }

    @Override
    public int getPayloadLength() {
        return super.getPayloadLength();
    }

    @Override
    public String getResource() {
        return super.getResource();
    }

    @Override
    public SegCode getCode() {
        return super.getCode();
    }


    /**
     * A response's status is its code (RESPONSE_OK, RESPONSE_NOT_ALLOWED, ...).
     */
    public SegCode getStatus() {
        return getCode();
    }

    /**
     * The resource that the message names, as the transfer's URI.
     */
    public String getUri() {
        return getResource();
    }

    /**
     * The payload's length, which a reply to this message carries on.
     */
    public int getPayload() {
        return getPayloadLength();
    }

    @Override
    public String toString() {
        return "SegResponse=" + super.toString();
    }

}
