package repository;

import ci.a_2;

import com.solraria.kaas.core.repository.net.RestApi;

import store.EcuMessageLocalStore;

/**
 * Builds a new EcuMessageRepositoryHolder on each get, taking the store and the API from their
 * providers.
 */
public final class EcuMessageHolderProvider implements a_2 {
    private final a_2<EcuMessageLocalStore> localStoreProvider;
    private final a_2<RestApi> apiProvider;

    private EcuMessageHolderProvider(a_2<EcuMessageLocalStore> localStoreProvider, a_2<RestApi> apiProvider) {
        this.localStoreProvider = localStoreProvider;
        this.apiProvider = apiProvider;
    }

    @Override
    public final Object get() {
        // The constructor order is store first, then API, which matches the holder's own field
        // order.
        Object result = new EcuMessageRepositoryHolder(localStoreProvider.get(), apiProvider.get());
        return result;
    }

    public static EcuMessageHolderProvider create(a_2<EcuMessageLocalStore> localStoreProvider,
                                                  a_2<RestApi> apiProvider) {
        return new EcuMessageHolderProvider(localStoreProvider, apiProvider);
    }
}
