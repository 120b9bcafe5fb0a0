/*
 * Holds one style resource identifier as a compile-time constant.
 */
package res.ids;

public final class StyleIds {
    public static final int styleResId = 2131099794;
}
