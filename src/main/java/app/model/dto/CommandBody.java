/*
 * Carries one command as a mutable pair. setSharedDeviceId and setEncodedMessage fill the two
 * fields, and getKey and getValue read the same two fields back, so code that expects a key-value
 * shape can read it.
 */
package app.model.dto;

/**
 * One ECU command that the car answered with and that goes to the key server: the car's shared
 * device id and the Base64 command. RecordMapper keeps it as a KeyValuePair (key, value).
 */
public final class CommandBody {
    private String sharedDeviceId;
    private String encodedMessage;

    public String getKey() {
        return sharedDeviceId;
    }

    public void setSharedDeviceId(String sharedDeviceId) {
        this.sharedDeviceId = sharedDeviceId;
    }

    public String getValue() {
        return encodedMessage;
    }

    public void setEncodedMessage(String encodedMessage) {
        this.encodedMessage = encodedMessage;
    }
}
