/*
 * Dagger factory for VirtualKeyRepository. get fetches a RepositoryFactory from the provider and
 * returns the repository that AppModule.provideVirtualKeyRepository takes from it. Nothing is
 * cached, so every get calls the provider and the module again, and checkNotNull rejects a null
 * repository with a NullPointerException.
 */
package di.factory;

import app.client.RepositoryFactory;
import app.client.VirtualKeyRepository;
import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

// Provides the VirtualKeyRepository of the RepositoryFactory
public final class VirtualKeyRepositoryFactory implements Factory<VirtualKeyRepository> {
    private final AppModule module;
    private final Provider<RepositoryFactory> provider;

    private VirtualKeyRepositoryFactory(AppModule module,
            Provider<RepositoryFactory> provider) {
        this.module = module;
        this.provider = provider;
    }

    @Override
    public VirtualKeyRepository get() {
        return Preconditions.checkNotNull(module.provideVirtualKeyRepository(provider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    // Create a new instance of the VirtualKeyRepositoryFactory class
    public static VirtualKeyRepositoryFactory create(AppModule module,
            Provider<RepositoryFactory> provider) {
        return new VirtualKeyRepositoryFactory(module, provider);
    }
}
