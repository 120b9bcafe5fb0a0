/*
 * Provider that builds a new ClientFactory on every get call, using the Context its own provider
 * supplies at that moment. Nothing is cached, so each call opens the session store again.
 */
package prefs.store;

import android.content.Context;

public final class SessionPrefsFactory implements javax.inject.Provider {
    private final javax.inject.Provider<Context> contextProvider;

    private SessionPrefsFactory(javax.inject.Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static SessionPrefsFactory create(javax.inject.Provider<Context> contextProvider) {
        return new SessionPrefsFactory(contextProvider);
    }

    @Override
    public final Object get() {
        return new ClientFactory(contextProvider.get());
    }
}
