/*
 * An unchecked exception that carries only a message, so callers need not declare it.
 */
package app.error;

/**
 * The car refused the virtual key during the secure session's handshake.
 */
public class AuthenticationFailure extends RuntimeException {
    public AuthenticationFailure(String message) {
        super(message);
    }
}
