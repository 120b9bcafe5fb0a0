package repository;

import ci.a_2;

import com.solraria.kaas.core.repository.net.RestApi;

/**
 * Builds a new RtcSyncRepositoryHolder on each get, using the API supplied at that moment.
 */
public final class RtcSyncHolderProvider implements a_2 {
    private final a_2<RestApi> apiProvider;

    private RtcSyncHolderProvider(a_2<RestApi> apiProvider) {
        this.apiProvider = apiProvider;
    }

    @Override
    public final Object get() {
        // The API is pulled lazily, once per get call.
        Object result = new RtcSyncRepositoryHolder(apiProvider.get());
        return result;
    }

    /**
     * The only entry point, since the constructor is private.
     */
    public static RtcSyncHolderProvider create(a_2<RestApi> apiProvider) {
        return new RtcSyncHolderProvider(apiProvider);
    }
}
