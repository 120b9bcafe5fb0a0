package di.factory;

import app.client.EcuMessageRepository;
import app.client.RepositoryFactory;
import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

// Define a factory class for EcuMessageRepository
public final class EcuMessageRepositoryFactory implements Factory<EcuMessageRepository> {

    private final AppModule module; // Dependency injection module
    private final Provider<RepositoryFactory> provider; // Provider for the RepositoryFactory

    /**
     * Instances come only from create.
     */
    private EcuMessageRepositoryFactory(AppModule module,
            Provider<RepositoryFactory> provider) {
        this.module = module;
        this.provider = provider;
    }

    @Override
    public EcuMessageRepository get() {
        // Takes the repository from the RepositoryFactory given by the provider on each get; a
        // null result fails with the message.
        return Preconditions.checkNotNull(module.provideEcuMessageRepository(provider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    // Static method to create an instance of the factory class
    public static EcuMessageRepositoryFactory create(AppModule module,
            Provider<RepositoryFactory> provider) {
        return new EcuMessageRepositoryFactory(module, provider);
    }
}
