/*
 * Holds one message in four mutable fields, each set through a setter named after a FileEntry
 * field. Only the id and the message text have getters.
 */
package app.model.dto;

/**
 * One ECU message as the app hands it to the car: its id, the shared device it is meant for, the
 * key's serial number and the Base64 message. ChannelMapper fills it from a FileEntry under that
 * class's names (position, name, size, path).
 */
public final class EcuMessageDto {
    private long id;
    private String sharedDeviceId;
    private long serialNumber;
    private String encodedMessage;

    public long getId() {
        return id;
    }

    /**
     * Fills the id returned by getId.
     */
    public void setPosition(long id) {
        this.id = id;
    }

    /**
     * Fills the shared device id that the message is meant for.
     */
    public void setName(String sharedDeviceId) {
        this.sharedDeviceId = sharedDeviceId;
    }

    /**
     * Fills the key's serial number.
     */
    public void setSize(long serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getEncodedMessage() {
        return encodedMessage;
    }

    /**
     * Fills the Base64 text returned by getEncodedMessage.
     */
    public void setPath(String encodedMessage) {
        this.encodedMessage = encodedMessage;
    }
}
