/*
 * Holds one layout resource identifier as a compile-time constant.
 */
package res.ids;

public final class LayoutIds {
    public static final int layoutResId = 2131558439;
}
