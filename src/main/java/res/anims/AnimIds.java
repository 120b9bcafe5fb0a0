/*
 * Holds one animation resource identifier as a compile-time constant.
 */
package res.anims;

public final class AnimIds {
    public static final int animResId = 2131558547;
}
