package di.factory;

import app.client.ClientDeviceService;
import app.client.RepositoryFactory;
import ci.a_2;
import yg.b_2;

/**
 * Provides the ClientDeviceService taken from the RepositoryFactory.
 */
public final class ClientDeviceRepositoryFactory implements a_2<ClientDeviceService> {

    private final AppModule module;

    private final a_2<RepositoryFactory> provider;

    private ClientDeviceRepositoryFactory(AppModule module,
                                          a_2<RepositoryFactory> provider) {
        this.module = module;
        this.provider = provider;
    }

    @Override
    public ClientDeviceService get() {
        // The provider is read on each get; a null service fails with the message.
        return b_2.c(module.provideClientDeviceRepository(provider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ClientDeviceRepositoryFactory create(AppModule module,
                                                       a_2<RepositoryFactory> provider) {
        return new ClientDeviceRepositoryFactory(module, provider);
    }
}
