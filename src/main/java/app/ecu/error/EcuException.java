/*
 * Message-only throwable; catch (Exception) blocks will not catch it.
 */
package app.ecu.error;

public class EcuException extends Throwable {
    public EcuException(String message) {
        super(message);
    }
}
