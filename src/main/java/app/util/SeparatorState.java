/*
 * Holds a public static separator character, a position, and a lock object.
 */
package app.util;

public final class SeparatorState {
    public static char separator;

    public static int position;

    public static final Object lock = new Object();
}
