/*
 * Holds public static open and close characters, a tag byte, flags and mask, plus a lock object.
 */
package app.util;

public final class FlagState {
    public static char open;

    public static char close;

    public static byte tag;

    public static int flags;

    public static int mask;

    public static final Object lock = new Object();
}
