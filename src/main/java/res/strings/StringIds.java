/*
 * Holds one string resource identifier as a compile-time constant.
 */
package res.strings;

public final class StringIds {
    public static final int stringResId = 2131887138;
}
