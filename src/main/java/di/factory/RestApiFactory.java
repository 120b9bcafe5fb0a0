/*
 * Dagger factory for RestApi. get obtains a RepositoryFactory from the provider and returns the
 * RestApi that AppModule.provideRestApi reads from it, and checkNotNull throws
 * NullPointerException with the message below if that RestApi is null. The factory keeps no
 * instance, so each get repeats the lookup.
 */
package di.factory;

import dagger.internal.Factory;
import javax.inject.Provider;
import com.solraria.kaas.core.repository.net.RestApi;
import dagger.internal.Preconditions;

// Provides the RestApi of the RepositoryFactory
public final class RestApiFactory implements Factory<RestApi> {


    private final AppModule module;
    private final Provider<app.client.RepositoryFactory> provider;

    private RestApiFactory(AppModule module,
            Provider<app.client.RepositoryFactory> provider) {
        this.module = module;
        this.provider = provider;
    }

    @Override
    public RestApi get() {
        return Preconditions.checkNotNull(module.provideRestApi(provider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    // Create a new instance of the RestApiFactory class
    public static RestApiFactory create(AppModule module,
            Provider<app.client.RepositoryFactory> provider) {
        return new RestApiFactory(module, provider);
    }
}
