/*
 * Builds a RepositoryComponent from a RepositoryModule made of the given arguments, which are
 * passed through unchanged and in the same order.
 */
package core;

import android.content.Context;

import app.client.HeaderBundle;
import app.client.LogLevel;
import app.di.RepositoryComponentHolder;
import app.di.repository.RepositoryModule;

/** Builds the repository graph from RepositoryModule, as RepositoryComponentHolder.init does. */
public final class RuntimeFactory {
    public RuntimeComponent create(Context context, LogLevel logLevel, int callTimeout, Throwable[] caCerts,
                                   long renewSessionAfterExpires, HeaderBundle headers) {
        // Every call builds a new module and a new graph; nothing is cached, so callers must keep
        // the returned component.
        return new RepositoryComponentHolder.RepositoryComponent(
                new RepositoryModule(context, logLevel, callTimeout, caCerts, renewSessionAfterExpires, headers));
    }
}
