/*
 * Lists the 5-bit message codes of the segment protocol, with requests at 0x00 to 0x03 and
 * responses from 0x10 up, and maps raw values back to constants.
 */
package app.segment;

public enum SegCode {
    REQUEST_READ(0x00),
    REQUEST_WRITE(0x01),
    REQUEST_READ_NOTIFY(0x02),
    REQUEST_NOTIFY(0x03),
    RESPONSE_OK(0x10),
    RESPONSE_NOT_ALLOWED(0x11),
    RESPONSE_BAD_MESSAGE(0x12),
    RESPONSE_FILE_ERROR(0x13),
    RESPONSE_INTERNAL_ERROR(0x14),
    RESPONSE_WRONG_SEQUENCE_NUMBER(0x15),
    RESPONSE_INVALID_RESOURCE(0x16),
    UNKNOWN(-1);

    /**
     * Linear search over the constants. Any value with no match, for example 0x1F, yields UNKNOWN.
     */
    public static SegCode valueOf(int segCode) {
        for (SegCode code : values()) {
            if (code.code == segCode) {
                return code;
            }
        }
        return UNKNOWN;
    }

    private final byte code;

    SegCode(int code) {
        this.code = (byte) code;
    }

    public byte getCode() {
        return code;
    }

    /**
     * RESPONSE_OK is grouped with the requests here, while every other response code returns
     * false.
     */
    public boolean isRequest() {
        switch (this) {
            case REQUEST_READ:
            case REQUEST_WRITE:
            case REQUEST_READ_NOTIFY:
            case REQUEST_NOTIFY:
            case RESPONSE_OK:
                return true;
            default:
                return false;
        }
    }

    public boolean isSuccessful() {
        return this == RESPONSE_OK;
    }
}
