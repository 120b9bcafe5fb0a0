/*
 * Immutable wrapper for a token string, created only through the of factory because the
 * constructor is private.
 */
package app.virtualkey;

public class SessionToken {
    private final String value;

    private SessionToken(String value) {
        this.value = value;
    }

    public static SessionToken of(final String value) {
        return new SessionToken(value);
    }

    public String getValue() {
        return value;
    }
}
