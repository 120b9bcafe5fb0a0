/*
 * Vehicle actions, each tied to a one-byte code that getValue returns.
 */
package app.virtualkey;

public enum VehicleCommand {

    UNLOCK((byte) 0x00),
    LOCK((byte) 0x01),

    DISABLE_IMMOBILIZER((byte) 0x02),
    ENABLE_IMMOBILIZER((byte) 0x03),

    UNLOCK_AND_DISABLE_IMMOBILIZER((byte) 0x04),

    RELEASE_TRUNK((byte) 0x05),

    FLASH_LIGHT((byte) 0x06),

    SOUND_HORN((byte) 0x07),

    /**
     * Codes skip 0x08, so SOUND_HORN at 0x07 is followed by START_REMOTE_ENGINE at 0x09.
     */
    START_REMOTE_ENGINE((byte) 0x09),
    STOP_REMOTE_ENGINE((byte) 0x0A),
    START_PANIC((byte) 0x0B),
    STOP_PANIC((byte) 0x0C);
    byte code;

    VehicleCommand(byte code) {
        this.code = code;
    }

    /**
     * Returns the byte given to the constructor, for example 0x0A for STOP_REMOTE_ENGINE.
     */
    public final byte getValue() {
        return code;
    }
}
