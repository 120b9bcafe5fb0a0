/*
 * Dagger factory for EcuCommandRepository. get pulls a RepositoryFactory from the provider and
 * returns its command repository through AppModule.provideEcuCommandRepository.
 * Preconditions.checkNotNull turns a null repository into a NullPointerException with the message
 * below rather than handing null to the caller.
 */
package di.factory;

import app.client.EcuCommandRepository;
import app.client.RepositoryFactory;
import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class EcuCommandRepositoryFactory implements Factory<EcuCommandRepository> {


    private final AppModule module;
    private final Provider<RepositoryFactory> provider;

    private EcuCommandRepositoryFactory(AppModule module,
            Provider<RepositoryFactory> provider) {
        this.module = module;
        this.provider = provider;
    }

    @Override
    public EcuCommandRepository get() {
        return Preconditions.checkNotNull(module.provideEcuCommandRepository(provider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static EcuCommandRepositoryFactory create(AppModule module,
            Provider<RepositoryFactory> provider) {
        return new EcuCommandRepositoryFactory(module, provider);
    }
}
