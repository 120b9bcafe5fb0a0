/*
 * Holds public static count and index values plus a lock object.
 */
package app.util;

public final class SessionState {
    public static int count;

    public static int index;

    public static final Object lock = new Object();
}
