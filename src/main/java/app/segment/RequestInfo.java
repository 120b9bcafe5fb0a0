/*
 * A request segment message that also carries a read timeout in milliseconds. The code, transfer
 * id, payload length and resource, along with the resource length from lengthOf, go to the parent
 * class.
 */
package app.segment;

public class RequestInfo extends AbstractSegMessage {

    private final long timeoutMillis;

    public RequestInfo(SegCode code, int transferId, int payloadLength, String resource, long timeoutMillis) {
        super(code, transferId, payloadLength, lengthOf(resource), resource);

        this.timeoutMillis = timeoutMillis;
    }

    @Override
    public String toString() {
        return "SegRequest=" + super.toString();
    }

    public long getTimeoutMillis() {
        return timeoutMillis;
    }

}
