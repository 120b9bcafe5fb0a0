/*
 * Dagger factory that builds a TokenStore from a Context provider.
 */
package app.store;

import android.content.Context;

import javax.inject.Provider;

import prefs.store.TokenStore;

/** Creates the component's TokenStore from its Context. */
public final class TokenStoreFactory implements dagger.internal.Factory<TokenStore> {

    private final Provider<Context> context;

    private TokenStoreFactory(Provider<Context> context) {
        this.context = context;
    }

    @Override
    public TokenStore get() {
        // Every get builds a new TokenStore from a freshly provided Context; any reuse depends on
        // the binding's scope.
        return new TokenStore(context.get());
    }

    public static TokenStoreFactory create(Provider<Context> context) {
        return new TokenStoreFactory(context);
    }
}
