/*
 * Holds one public static size value plus a lock object for synchronization.
 */
package app.util;

public final class CacheState {
    public static int size;

    public static final Object lock = new Object();
}
