/*
 * Injection provider that wraps a fresh RestApi from its own provider in a new
 * RtcSyncRepositoryHolder on every get(); create() is the only way to make one, and get() returns
 * Object because the raw Provider type is used.
 */
package repository;

import javax.inject.Provider;

import com.solraria.kaas.core.repository.net.RestApi;

public final class RtcSyncHolderProvider implements Provider {
    private final Provider<RestApi> apiProvider;

    private RtcSyncHolderProvider(Provider<RestApi> apiProvider) {
        this.apiProvider = apiProvider;
    }

    @Override
    public final Object get() {
        Object result = new RtcSyncRepositoryHolder(apiProvider.get());
        return result;
    }

    public static RtcSyncHolderProvider create(Provider<RestApi> apiProvider) {
        return new RtcSyncHolderProvider(apiProvider);
    }
}
