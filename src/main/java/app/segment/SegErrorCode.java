/*
 * Translates response codes into error kinds that each carry a readable message, so a failed
 * request can be reported by cause.
 */
package app.segment;

public enum SegErrorCode {
    NO_ERROR("No error"),
    NOT_ALLOWED("Not allowed"),
    BAD_MESSAGE("Bad message"),
    FILE_ERROR("File error"),
    INTERNAL_ERROR("Internal error"),
    WRONG_SEQUENCE_NUMBER("Wrong sequence number"),
    INVALID_RESOURCE("Invalid resource name"),
    UNKNOWN("Unknown error");

    /**
     * Request codes and UNKNOWN fall to the default branch and map to UNKNOWN. Only RESPONSE_OK
     * maps to NO_ERROR, which is the one value isSuccessful accepts.
     */
    public static SegErrorCode valueOf(SegCode code) {
        switch (code) {
            case RESPONSE_OK:
                return NO_ERROR;
            case RESPONSE_NOT_ALLOWED:
                return NOT_ALLOWED;
            case RESPONSE_BAD_MESSAGE:
                return BAD_MESSAGE;
            case RESPONSE_FILE_ERROR:
                return FILE_ERROR;
            case RESPONSE_INTERNAL_ERROR:
                return INTERNAL_ERROR;
            case RESPONSE_WRONG_SEQUENCE_NUMBER:
                return WRONG_SEQUENCE_NUMBER;
            case RESPONSE_INVALID_RESOURCE:
                return INVALID_RESOURCE;
            default:
                return UNKNOWN;
        }
    }

    private final String message;

    SegErrorCode(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccessful() {
        return this == NO_ERROR;
    }
}
