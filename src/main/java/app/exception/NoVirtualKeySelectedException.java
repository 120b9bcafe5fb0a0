/*
 * An IllegalStateException, so handlers for that type also catch it.
 */
package app.exception;

/** No virtual key has been selected yet. */
public class NoVirtualKeySelectedException extends IllegalStateException {
    public NoVirtualKeySelectedException(String message) {
        super(message);
    }
}
