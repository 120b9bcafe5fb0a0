/*
 * Holds public static attempts, limit and delay values plus a lock object.
 */
package app.util;

public final class RetryState {
    public static int attempts;

    public static int limit;

    public static int delay;

    public static final Object lock = new Object();
}
