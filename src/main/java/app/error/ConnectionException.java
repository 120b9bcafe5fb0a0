/*
 * Unchecked and message-only; catching it also catches DisconnectedException.
 */
package app.error;

/**
 * A failure of the Bluetooth connection to the car.
 */
public class ConnectionException extends RuntimeException {
    public ConnectionException(String message) {
        super(message);
    }
}
