/*
 * Static holder whose synchronized accessors keep the context and the timeout consistent across
 * threads.
 */
package timeout;

import android.content.Context;

/**
 * Holds the security controller's operation timeout, set once by SecurityControllerProvider
 * before it builds the controller.
 */
public final class TimeoutHelper {
    private static Context context;
    /**
     * The timeout is sixty seconds until init runs, and getContext returns null before then.
     */
    private static int timeoutSeconds = 60;

    private TimeoutHelper() {
    }

    public static synchronized void init(Context context, int timeoutSeconds) {
        // The application context is kept when one exists; otherwise the given context is kept.
        TimeoutHelper.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        TimeoutHelper.timeoutSeconds = timeoutSeconds;
    }

    public static synchronized int getTimeoutSeconds() {
        return timeoutSeconds;
    }

    public static synchronized Context getContext() {
        return context;
    }
}
