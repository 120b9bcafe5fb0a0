/*
 * Command codes written as the second byte of each request and matched against the second byte of
 * each reply.
 */
package app.vehicle.ble;

public enum RequestCommand {
    MIN_INFO((byte) 0x01),
    GET_VALUES((byte) 0x02),
    SUBSCRIBE((byte) 0x03),
    NOTIFICATION((byte) 0x04),
    DISCOVER((byte) 0x05);

    private byte value;

    RequestCommand(byte value) {
        this.value = value;
    }

    public byte getValue() {
        return value;
    }
}
