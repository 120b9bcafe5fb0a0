/*
 * Injection provider that builds a new EcuMessageRepositoryHolder on each get() from the current
 * local store and RestApi; it is made only through create(), and its raw Provider type makes get()
 * return Object.
 */
package repository;

import javax.inject.Provider;

import com.solraria.kaas.core.repository.net.RestApi;

import local.EcuMessageLocalStore;

public final class EcuMessageHolderProvider implements Provider {
    private final Provider<EcuMessageLocalStore> localStoreProvider;
    private final Provider<RestApi> apiProvider;

    private EcuMessageHolderProvider(Provider<EcuMessageLocalStore> localStoreProvider, Provider<RestApi> apiProvider) {
        this.localStoreProvider = localStoreProvider;
        this.apiProvider = apiProvider;
    }

    @Override
    public final Object get() {
        // Arguments go store first and api second, matching the holder's constructor.
        Object result = new EcuMessageRepositoryHolder(localStoreProvider.get(), apiProvider.get());
        return result;
    }

    public static EcuMessageHolderProvider create(Provider<EcuMessageLocalStore> localStoreProvider,
                                                  Provider<RestApi> apiProvider) {
        return new EcuMessageHolderProvider(localStoreProvider, apiProvider);
    }
}
