/*
 * Outcome of authentication; isSuccessful is true for SUCCESSFUL only and false for each failure
 * value.
 */
package app.virtualkey;

public enum AuthenticationResult {
    UNKNOWN_ERROR,
    INVALID_SESSION_RESPONSE_TOKEN,
    ACCESS_DENIED,
    SUCCESSFUL,
    INVALID_SIGNATURE;

    public final boolean isSuccessful() {
        return equals(SUCCESSFUL);
    }
}
