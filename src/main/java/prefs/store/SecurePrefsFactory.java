package prefs.store;

import android.content.Context;

/**
 * Builds a new TokenStore over the provided context on every get() call. Nothing is cached.
 */
public final class SecurePrefsFactory implements ci.a_2 {
    private final ci.a_2<Context> contextProvider;

    private SecurePrefsFactory(ci.a_2<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static SecurePrefsFactory create(ci.a_2<Context> contextProvider) {
        return new SecurePrefsFactory(contextProvider);
    }

    @Override
    public final Object get() {
        return new TokenStore(contextProvider.get());
    }
}
