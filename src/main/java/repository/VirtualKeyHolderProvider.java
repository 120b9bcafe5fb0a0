/*
 * Injection provider that builds a new VirtualKeyRepositoryHolder on every get() from the current
 * local store and RestApi; create() is the only way to make one, and the raw Provider type makes
 * get() return Object.
 */
package repository;

import javax.inject.Provider;

import com.solraria.kaas.core.repository.net.RestApi;

import local.VirtualKeyLocalStore;

public final class VirtualKeyHolderProvider implements Provider {
    private final Provider<VirtualKeyLocalStore> localStoreProvider;
    private final Provider<RestApi> apiProvider;

    private VirtualKeyHolderProvider(Provider<VirtualKeyLocalStore> localStoreProvider, Provider<RestApi> apiProvider) {
        this.localStoreProvider = localStoreProvider;
        this.apiProvider = apiProvider;
    }

    @Override
    public final Object get() {
        // Arguments go store first and api second, matching the holder's constructor.
        Object result = new VirtualKeyRepositoryHolder(localStoreProvider.get(), apiProvider.get());
        return result;
    }

    public static VirtualKeyHolderProvider create(Provider<VirtualKeyLocalStore> localStoreProvider,
                                                  Provider<RestApi> apiProvider) {
        return new VirtualKeyHolderProvider(localStoreProvider, apiProvider);
    }
}
