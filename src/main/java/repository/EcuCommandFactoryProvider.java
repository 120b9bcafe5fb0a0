package repository;

import ci.a_2;

import com.solraria.kaas.core.repository.net.RestApi;

/**
 * Builds a new EcuCommandFactory on each get, reading the API from its provider every time.
 */
public final class EcuCommandFactoryProvider implements a_2 {
    private final a_2<RestApi> apiProvider;

    private EcuCommandFactoryProvider(a_2<RestApi> apiProvider) {
        this.apiProvider = apiProvider;
    }

    @Override
    public final Object get() {
        // The API is fetched at call time, not when the provider is created.
        Object result = new EcuCommandFactory(apiProvider.get());
        return result;
    }

    /**
     * Only the static factory can create this class, because the constructor is private.
     */
    public static EcuCommandFactoryProvider create(a_2<RestApi> apiProvider) {
        return new EcuCommandFactoryProvider(apiProvider);
    }
}
