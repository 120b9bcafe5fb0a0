package di.factory;

import app.client.RepositoryFactory;
import app.client.VirtualKeyRepository;
import ci.a_2;
import yg.b_2;

// Provides the VirtualKeyRepository of the RepositoryFactory
public final class VirtualKeyRepositoryFactory implements a_2<VirtualKeyRepository> {
    private final AppModule module;
    private final a_2<RepositoryFactory> provider;

    /**
     * Instances come only from create.
     */
    private VirtualKeyRepositoryFactory(AppModule module,
            a_2<RepositoryFactory> provider) {
        this.module = module;
        this.provider = provider;
    }

    @Override
    public VirtualKeyRepository get() {
        // Reads the repository from the factory given on each get; if it returns null, the message
        // is thrown.
        return b_2.c(module.provideVirtualKeyRepository(provider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    // Create a new instance of the VirtualKeyRepositoryFactory class
    public static VirtualKeyRepositoryFactory create(AppModule module,
            a_2<RepositoryFactory> provider) {
        return new VirtualKeyRepositoryFactory(module, provider);
    }
}
