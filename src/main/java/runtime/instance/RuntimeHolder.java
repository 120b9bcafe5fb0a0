/*
 * Process-wide holder for one RuntimeComponent. initialize builds it from the given settings
 * through a new RuntimeFactory and replaces any earlier instance, and getInstance returns
 * whichever one was stored last.
 */
package runtime.instance;

import android.content.Context;

import app.client.HeaderBundle;
import app.client.LogLevel;

import core.RuntimeComponent;
import core.RuntimeFactory;

public final class RuntimeHolder {

    private static RuntimeComponent INSTANCE;

    static {
        new RuntimeFactory();
    }

    public static void initialize(
            Context context,
            LogLevel logLevel,
            int callTimeout,
            Throwable[] caCerts,
            long renewSessionAfterExpires,
            HeaderBundle headers
    ) {
        INSTANCE = new RuntimeFactory().create(
                context,
                logLevel,
                callTimeout,
                caCerts,
                renewSessionAfterExpires,
                headers
        );
    }

    public static RuntimeComponent getInstance() {
        // Returns null if initialize has not run yet.
        return INSTANCE;
    }

}
