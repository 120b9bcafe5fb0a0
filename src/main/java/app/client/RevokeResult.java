/*
 * Outcome of revoking a virtual key: success or an unspecified failure.
 */
package app.client;

public enum RevokeResult {
    SUCCESSFUL, UNKNOWN_ERROR
}
