package di.factory;

import ci.a_2;
import com.solraria.kaas.core.repository.net.RestApi;
import yg.b_2;

// Provides the RestApi of the RepositoryFactory
public final class RestApiFactory implements a_2<RestApi> {


    private final AppModule module;
    private final a_2<app.client.RepositoryFactory> provider;

    /**
     * Instances come only from create.
     */
    private RestApiFactory(AppModule module,
            a_2<app.client.RepositoryFactory> provider) {
        this.module = module;
        this.provider = provider;
    }

    @Override
    public RestApi get() {
        // The RestApi is read from the factory given on each get; null is rejected.
        return b_2.c(module.provideRestApi(provider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    // Create a new instance of the RestApiFactory class
    public static RestApiFactory create(AppModule module,
            a_2<app.client.RepositoryFactory> provider) {
        return new RestApiFactory(module, provider);
    }
}
