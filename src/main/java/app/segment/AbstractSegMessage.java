/*
 * Base for segment-protocol messages that holds the header fields and converts them to and from a
 * byte frame. A frame is two zero bytes, then one byte with a 3-bit version above a 5-bit code,
 * the request id, a 4-byte big-endian payload length, a resource-length byte and the resource text
 * from offset 9. One constructor builds a frame from fields, the other parses a received frame.
 */
package app.segment;

import java.util.Arrays;

import app.ble.BleUtils;

abstract class AbstractSegMessage {
    protected final int version;
    protected final SegCode code;
    protected final int requestId;
    protected final int payloadLength;
    protected final int resourceLength;
    protected final String resource;

    AbstractSegMessage(SegCode code, int requestId, int payloadLength,
                       int resourceLength, String resource) {
        this.version = 1;
        this.code = code;
        this.requestId = requestId;
        this.payloadLength = payloadLength;
        // The field keeps one less than the given length, and toBytes writes that value into byte
        // 8 unchanged.
        this.resourceLength = resourceLength - 1;
        this.resource = resource;
    }

    public byte[] toBytes() {
        byte[] request = new byte[9 + lengthOf(resource)];
        Arrays.fill(request, (byte) 0);

        request[0] = 0;
        request[1] = 0;

        // Version 1 shifted by five gives 0x20, and the code is OR'd into the low bits;
        // RESPONSE_OK (0x10) gives 0x30.
        request[2] = (byte) (version << 5);
        request[2] |= code.getCode();

        request[3] = (byte) requestId;

        // Big-endian split, so 300 becomes 00 00 01 2C.
        request[4] = (byte) (payloadLength >> 24);
        request[5] = (byte) (payloadLength >> 16);
        request[6] = (byte) (payloadLength >> 8);
        request[7] = (byte) (payloadLength);

        request[8] = (byte) resourceLength;

        if (resource != null) {
            byte[] res = resource.getBytes();
            for (int i = 9; i < res.length + 9; i++) {
                request[i] = res[i - 9];
            }
        }

        return request;
    }

    @Override
    public String toString() {
        return "{"
                + "version=" + version
                + ", code=" + code
                + ", requestId=" + requestId
                + ", payloadLength=" + payloadLength
                + ", resourceLength=" + resourceLength
                + ", resource='" + resource + '\''
                + ", payload=" + BleUtils.toHex(toBytes())
                + '}';
    }

    AbstractSegMessage(byte[] payload) {
        this.version = ((int) payload[2] & 0xFF) >> 5;
        this.code = SegCode.valueOf((int) payload[2] & 0x1F);
        this.requestId = ((int) payload[3] & 0xFF);
        this.payloadLength = (((int) payload[4] & 0xFF) << 24)
                | (((int) payload[5] & 0xFF) << 16)
                | (((int) payload[6] & 0xFF) << 8)
                | ((int) payload[7] & 0xFF);
        // Only the low five bits are read and one is added, so the resource spans 1 to 32 bytes;
        // 0x04 gives 5 bytes, taken from offsets 9 to 13.
        this.resourceLength = ((int) payload[8] & 0x1F) + 1;
        byte[] res = Arrays.copyOfRange(payload, 9, 9 + resourceLength);
        this.resource = new String(res);
    }

    static int lengthOf(String str) {
        return str == null ? 0 : str.length();
    }

    protected SegCode getCode() {
        return code;
    }

    protected int getPayloadLength() {
        return payloadLength;
    }

    protected int getRequestId() {
        return requestId;
    }

    protected String getResource() {
        return resource;
    }
}
