/*
 * Two-state visibility flag; isVisible is true only for VISIBLE.
 */
package app.virtualkey;

public enum Visibility {
    VISIBLE,
    NOT_VISIBLE;

    public final boolean isVisible() {
        return equals(VISIBLE);
    }
}
