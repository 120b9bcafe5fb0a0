/*
 * Outcome of a revocation, either OK or REVOCATION_FAILED.
 */
package app.virtualkey;

public enum RevocationResult {
    OK,
    REVOCATION_FAILED
}
