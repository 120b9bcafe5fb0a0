/*
 * Holds a public static current index and a lock object for synchronization.
 */
package app.util;

public final class IndexState {
    public static int current;

    public static final Object lock = new Object();
}
