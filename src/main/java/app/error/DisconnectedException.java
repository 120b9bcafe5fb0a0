/*
 * A ConnectionException, so handlers that catch that type receive this too.
 */
package app.error;

/**
 * The Bluetooth connection to the car is gone.
 */
public class DisconnectedException extends ConnectionException {
    public DisconnectedException(String message) {
        super(message);
    }
}
