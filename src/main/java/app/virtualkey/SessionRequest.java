/*
 * Immutable wrapper around a session token string, set once by the constructor.
 */
package app.virtualkey;

public class SessionRequest {
    private final String token;

    public SessionRequest(final String token) {
        this.token = token;
    };

    public String getToken() {
        return token;
    }

    @Override
    public String toString() {
        // Prints the token text in quotes on an indented line.
        return "SessionRequest{" + '\n' +
                "\ttoken='" + token + '\'' + '\n' +
                '}';
    }
}
