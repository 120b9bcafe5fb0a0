package app.virtualkey;

/**
 * Command outcome reported by the device, each with a readable description. Only codes 0x01 to
 * 0x07 map to specific errors.
 */
public enum VirtualKeyError {

    /**
     * The command has been successfully executed on the device.
     */
    SUCCESSFUL("The command has been successfully executed on the device"),

    /**
     * 0x01 - The command is not authorized as the start time is not in the time frame.
     */
    START_TIME_ERROR("The command is not authorized as the start time is not in the time frame"),

    /**
     * 0x02 - The command is not authorized as the end time is in the past.
     */
    END_TIME_ERROR("The command is not authorized as the end time is in the past"),

    /**
     * 0x03 - The command is not authorized as the action is not in the authorized
     * action list of the virtual key.
     */
    NOT_AUTHORIZED_ERROR("The command is not authorized as the action is not in the authorized action list of the virtual key"),

    /**
     * 0x04 - The command is not available on the current vehicle.
     */
    NOT_SUPPORTED_ERROR("The command is not available on the current vehicle"),

    /**
     * 0x05 - The command is not authorized as virtual key has been revoked while user was connected
     * to our device.
     */
    VK_REVOKED_ERROR("The command is not authorized as virtual key has been revoked while user was connected to our device"),

    /**
     * 0x06 - The command failed due to an internal error.
     */
    INTERNAL_ERROR("The command failed due to an internal error"),

    /**
     * 0x07 - The command is not authorized as for any other reason.
     */
    VK_NOT_VALID_ERROR("The command is not authorized as for any other reason"),

    /**
     * The command failed due to an unknown error.
     */
    ERROR_UNKNOWN("The command failed due to an unknown error");

    /**
     * Human-readable text, set once per constant by the constructor.
     */
    String description;

    VirtualKeyError(String description) {
        this.description = description;
    }

    /**
     * Maps a device error byte to a constant. This overload takes a byte, so the usual
     * valueOf(String) is still available. Any code outside 0x01 to 0x07, including 0x00, gives
     * ERROR_UNKNOWN. SUCCESSFUL is never returned from here, so callers have to detect success
     * some other way.
     */
    public static VirtualKeyError valueOf(byte errorCode) {
        switch (errorCode) {
            case 0x01:
                return START_TIME_ERROR;
            case 0x02:
                return END_TIME_ERROR;
            case 0x03:
                return NOT_AUTHORIZED_ERROR;
            case 0x04:
                return NOT_SUPPORTED_ERROR;
            case 0x05:
                return VK_REVOKED_ERROR;
            case 0x06:
                return INTERNAL_ERROR;
            case 0x07:
                return VK_NOT_VALID_ERROR;
            // Unknown or future codes fall here rather than throwing.
            default:
                return VirtualKeyError.ERROR_UNKNOWN;
        }
    }

    public final String getDescription() {
        return description;
    }

    /**
     * Only SUCCESSFUL counts; every error constant is false.
     */
    public final boolean isSuccessful() {
        return equals(SUCCESSFUL);
    }
}
