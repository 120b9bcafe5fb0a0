/*
 * Two-state outcome; isSuccessful is true only for SUCCESSFUL.
 */
package app.virtualkey;

public enum OperationResult {
    SUCCESSFUL, FAILED;

    public final boolean isSuccessful() {
        return equals(SUCCESSFUL);
    }
}
