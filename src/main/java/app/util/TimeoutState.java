/*
 * Holds public static elapsed and timeout values plus a lock object.
 */
package app.util;

public final class TimeoutState {
    public static int elapsed;

    public static int timeout;

    public static final Object lock = new Object();
}
