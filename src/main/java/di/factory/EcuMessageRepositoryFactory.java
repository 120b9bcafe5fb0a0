package di.factory;

import app.client.EcuMessageRepository;
import app.client.RepositoryFactory;
import ci.a_2;
import yg.b_2;

// Define a factory class for EcuMessageRepository
public final class EcuMessageRepositoryFactory implements a_2<EcuMessageRepository> {

    private final AppModule module; // Dependency injection module
    private final a_2<RepositoryFactory> provider; // Provider for the RepositoryFactory

    /**
     * Instances come only from create.
     */
    private EcuMessageRepositoryFactory(AppModule module,
            a_2<RepositoryFactory> provider) {
        this.module = module;
        this.provider = provider;
    }

    @Override
    public EcuMessageRepository get() {
        // Takes the repository from the RepositoryFactory given by the provider on each get; a
        // null result fails with the message.
        return b_2.c(module.provideEcuMessageRepository(provider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    // Static method to create an instance of the factory class
    public static EcuMessageRepositoryFactory create(AppModule module,
            a_2<RepositoryFactory> provider) {
        return new EcuMessageRepositoryFactory(module, provider);
    }
}
