package prefs.store;

import android.content.Context;

/**
 * Builds a new ClientFactory over the provided context on every get() call. Nothing is cached.
 */
public final class SessionPrefsFactory implements ci.a_2 {
    private final ci.a_2<Context> contextProvider;

    private SessionPrefsFactory(ci.a_2<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static SessionPrefsFactory create(ci.a_2<Context> contextProvider) {
        return new SessionPrefsFactory(contextProvider);
    }

    @Override
    public final Object get() {
        return new ClientFactory(contextProvider.get());
    }
}
