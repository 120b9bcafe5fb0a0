package di.factory;

import app.client.HeaderBundle;
import app.client.RepositoryFactory.RepositoryFactoryBuilder;
import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

// Declare a factory class for building instances of RepositoryFactoryBuilder
public final class NetworkConfigFactory implements Factory<RepositoryFactoryBuilder> {

    // The AppModule object used to provide dependencies for this factory
    private final AppModule module;
    private final Provider<HeaderBundle> provider;

    private NetworkConfigFactory(AppModule module, Provider<HeaderBundle> provider) {
        // Assign the given module and provider to their respective instance variables
        this.module = module;
        this.provider = provider;
    }

    /**
     * A new builder is made on each get with the bundle the provider supplies, so pins, logging
     * and timeout come from the module.
     */
    @Override
    public RepositoryFactoryBuilder get() {
        // Use the AppModule to build the RepositoryFactoryBuilder instance, ensuring that it is not null
        return Preconditions.checkNotNull(module.createNetworkConfig(provider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    // Create an instance of the NetworkConfigFactory class with the given module and provider
    public static NetworkConfigFactory create(AppModule module, Provider<HeaderBundle> builder) {
        // The parameter is the HeaderBundle provider, stored as provider.
        return new NetworkConfigFactory(module, builder);
    }
}
