package repository;

import ci.a_2;

import com.solraria.kaas.core.repository.net.RestApi;

import store.VirtualKeyLocalStore;

/**
 * Builds a new VirtualKeyRepositoryHolder on each get from the store and API providers.
 */
public final class VirtualKeyHolderProvider implements a_2 {
    private final a_2<VirtualKeyLocalStore> localStoreProvider;
    private final a_2<RestApi> apiProvider;

    private VirtualKeyHolderProvider(a_2<VirtualKeyLocalStore> localStoreProvider, a_2<RestApi> apiProvider) {
        this.localStoreProvider = localStoreProvider;
        this.apiProvider = apiProvider;
    }

    @Override
    public final Object get() {
        // Both dependencies are resolved at call time, not when the provider is constructed.
        Object result = new VirtualKeyRepositoryHolder(localStoreProvider.get(), apiProvider.get());
        return result;
    }

    public static VirtualKeyHolderProvider create(a_2<VirtualKeyLocalStore> localStoreProvider,
                                                  a_2<RestApi> apiProvider) {
        return new VirtualKeyHolderProvider(localStoreProvider, apiProvider);
    }
}
