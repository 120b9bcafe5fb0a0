/*
 * Holds one dimension resource identifier as a compile-time constant.
 */
package res.ids;

public final class DimenIds {
    public static final int dimenResId = 2131165565;
}
