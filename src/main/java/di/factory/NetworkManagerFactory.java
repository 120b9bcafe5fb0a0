package di.factory;

import app.client.RepositoryFactory;
import app.client.RepositoryFactory.RepositoryFactoryBuilder;
import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

/**
 * Factory class responsible for creating instances of RepositoryFactory.
 *
 * @see RepositoryFactory
 */
public final class NetworkManagerFactory implements
        Factory<RepositoryFactory> {
    private final AppModule module;
    private final Provider<RepositoryFactoryBuilder> provider;

    // Constructor with parameters: module and provider
    private NetworkManagerFactory(AppModule module,
                                  Provider<RepositoryFactoryBuilder> provider) {
        this.module = module;
        this.provider = provider;
    }

    /**
     * Each get re-runs init on the shared RepositoryFactory with a builder from the provider.
     */
    @Override
    public RepositoryFactory get() {
        // throws an exception if the module returns null
        return Preconditions.checkNotNull(module.createNetworkManager(provider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Creates a new instance of NetworkManagerFactory.
     *
     * @param module   The AppModule instance to provide dependencies.
     * @param provider The provider for RepositoryFactoryBuilder.
     * @return A new NetworkManagerFactory instance.
     */
    public static NetworkManagerFactory create(AppModule module,
            Provider<RepositoryFactoryBuilder> provider) {
        return new NetworkManagerFactory(module, provider);
    }
}
