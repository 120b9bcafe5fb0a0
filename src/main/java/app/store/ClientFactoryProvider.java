/*
 * Dagger factory that builds a ClientFactory from a Context provider.
 */
package app.store;

import android.content.Context;

import javax.inject.Provider;

import prefs.store.ClientFactory;

/** Creates the component's ClientFactory from its Context. */
public final class ClientFactoryProvider implements dagger.internal.Factory<ClientFactory> {

    private final Provider<Context> context;

    private ClientFactoryProvider(Provider<Context> context) {
        this.context = context;
    }

    @Override
    public ClientFactory get() {
        // No caching: every get builds a new ClientFactory and asks the provider for a Context
        // again.
        return new ClientFactory(context.get());
    }

    /**
     * The only way to build one, since the constructor is private.
     */
    public static ClientFactoryProvider create(Provider<Context> context) {
        return new ClientFactoryProvider(context);
    }
}
