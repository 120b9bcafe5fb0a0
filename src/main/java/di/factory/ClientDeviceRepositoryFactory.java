/*
 * Dagger factory that hands out the ClientDeviceService. Each get takes a RepositoryFactory from
 * the provider, asks AppModule.provideClientDeviceRepository for its client device repository, and
 * throws NullPointerException with the given message if that result is null.
 */
package di.factory;

import app.client.ClientDeviceService;
import app.client.RepositoryFactory;
import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class ClientDeviceRepositoryFactory implements Factory<ClientDeviceService> {

    private final AppModule module;

    private final Provider<RepositoryFactory> provider;

    private ClientDeviceRepositoryFactory(AppModule module,
                                          Provider<RepositoryFactory> provider) {
        this.module = module;
        this.provider = provider;
    }

    @Override
    public ClientDeviceService get() {
        return Preconditions.checkNotNull(module.provideClientDeviceRepository(provider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ClientDeviceRepositoryFactory create(AppModule module,
                                                       Provider<RepositoryFactory> provider) {
        return new ClientDeviceRepositoryFactory(module, provider);
    }
}
