package di.factory;

import app.client.EcuCommandRepository;
import app.client.RepositoryFactory;
import ci.a_2;
import yg.b_2;

/**
 * Provides the EcuCommandRepository taken from the RepositoryFactory.
 */
public final class EcuCommandRepositoryFactory implements a_2<EcuCommandRepository> {


    private final AppModule module;
    private final a_2<RepositoryFactory> provider;

    private EcuCommandRepositoryFactory(AppModule module,
            a_2<RepositoryFactory> provider) {
        this.module = module;
        this.provider = provider;
    }

    @Override
    public EcuCommandRepository get() {
        // Reads the command repository from the provided factory on each get; null is rejected.
        return b_2.c(module.provideEcuCommandRepository(provider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static EcuCommandRepositoryFactory create(AppModule module,
            a_2<RepositoryFactory> provider) {
        return new EcuCommandRepositoryFactory(module, provider);
    }
}
