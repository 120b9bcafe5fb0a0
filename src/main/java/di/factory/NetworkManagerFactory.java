package di.factory;

import app.client.RepositoryFactory;
import app.client.RepositoryFactory.RepositoryFactoryBuilder;
import ci.a_2;
import yg.b_2;

/**
 * Factory class responsible for creating instances of RepositoryFactory.
 *
 * @see RepositoryFactory
 */
public final class NetworkManagerFactory implements
        a_2<RepositoryFactory> {
    private final AppModule module;
    private final a_2<RepositoryFactoryBuilder> provider;

    // Constructor with parameters: module and provider
    private NetworkManagerFactory(AppModule module,
                                  a_2<RepositoryFactoryBuilder> provider) {
        this.module = module;
        this.provider = provider;
    }

    /**
     * Each get re-runs init on the shared RepositoryFactory with a builder from the provider.
     */
    @Override
    public RepositoryFactory get() {
        // throws an exception if the module returns null
        return b_2.c(module.createNetworkManager(provider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Creates a new instance of NetworkManagerFactory.
     *
     * @param module   The AppModule instance to provide dependencies.
     * @param provider The provider for RepositoryFactoryBuilder.
     * @return A new NetworkManagerFactory instance.
     */
    public static NetworkManagerFactory create(AppModule module,
            a_2<RepositoryFactoryBuilder> provider) {
        return new NetworkManagerFactory(module, provider);
    }
}
