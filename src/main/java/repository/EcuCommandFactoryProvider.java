/*
 * Injection provider that builds a fresh EcuCommandFactory on every get(), taking a RestApi from
 * the wrapped provider each time; the constructor is private, so instances come only from
 * create().
 */
package repository;

import javax.inject.Provider;

import com.solraria.kaas.core.repository.net.RestApi;

public final class EcuCommandFactoryProvider implements Provider {
    private final Provider<RestApi> apiProvider;

    private EcuCommandFactoryProvider(Provider<RestApi> apiProvider) {
        this.apiProvider = apiProvider;
    }

    @Override
    public final Object get() {
        // The raw Provider type makes get() return Object, so callers must cast the result to
        // EcuCommandFactory.
        Object result = new EcuCommandFactory(apiProvider.get());
        return result;
    }

    public static EcuCommandFactoryProvider create(Provider<RestApi> apiProvider) {
        return new EcuCommandFactoryProvider(apiProvider);
    }
}
