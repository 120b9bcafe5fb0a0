/*
 * An immutable flag, set once in the constructor and read through isSuccessful. It cannot say
 * which message failed.
 */
package app.message;

/**
 * Whether every ECU message of a synchronisation reached the car.
 */
public final class MessageSendResult {
    private final boolean successful;

    public MessageSendResult(boolean successful) {
        this.successful = successful;
    }

    public boolean isSuccessful() {
        return successful;
    }
}
