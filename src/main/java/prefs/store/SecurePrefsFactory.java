/*
 * Provider that builds a new TokenStore on every get call, using the Context its own provider
 * supplies at that moment. Nothing is cached, so each call opens the store again.
 */
package prefs.store;

import android.content.Context;

public final class SecurePrefsFactory implements javax.inject.Provider {
    private final javax.inject.Provider<Context> contextProvider;

    private SecurePrefsFactory(javax.inject.Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static SecurePrefsFactory create(javax.inject.Provider<Context> contextProvider) {
        return new SecurePrefsFactory(contextProvider);
    }

    @Override
    public final Object get() {
        return new TokenStore(contextProvider.get());
    }
}
