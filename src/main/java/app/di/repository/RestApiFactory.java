/*
 * Supplies the RestApi interface by passing a RestApiClient from the wrapped provider through
 * RepositoryModule.restApi, which returns the client itself under the interface type.
 */
package app.di.repository;

import com.solraria.kaas.core.repository.net.RestApi;
import com.solraria.kaas.core.repository.net.RestApiClient;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class RestApiFactory
implements Provider {
    private final RepositoryModule module;
    private final Provider<RestApiClient> provider;

    private RestApiFactory(RepositoryModule module, Provider<RestApiClient> provider) {
        this.module = module;
        this.provider = provider;
    }

    @Override
    public final Object get() {
        // The client is requested on each call, and a null from it fails checkNotNull with a
        // NullPointerException instead of being injected.
        return (RestApi) Preconditions.checkNotNull(this.module.restApi(provider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static RestApiFactory create(RepositoryModule module, Provider<RestApiClient> provider) {
        return new RestApiFactory(module, provider);
    }
}
