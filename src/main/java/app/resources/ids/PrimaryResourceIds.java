/*
 * Holds one integer identifier, assigned once in a static initializer.
 */
package app.resources.ids;

public final class PrimaryResourceIds {
    public static final int resourceId;

    static {
        resourceId = 2131231224;
    }
}
