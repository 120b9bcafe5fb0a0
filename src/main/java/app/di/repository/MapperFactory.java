/*
 * Supplies an EcuCommandStore by passing an EcuCommandDao from the wrapped provider through
 * RepositoryModule.mapper, which returns the DAO unchanged under the store type.
 */
package app.di.repository;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import local.EcuCommandDao;
import local.EcuCommandStore;

public final class MapperFactory
implements Provider {
    private final RepositoryModule module;
    private final Provider<EcuCommandDao> provider;

    private MapperFactory(RepositoryModule module, Provider<EcuCommandDao> provider) {
        this.module = module;
        this.provider = provider;
    }

    @Override
    public final Object get() {
        // The DAO is requested on every call, and a null result is turned into a
        // NullPointerException with the fixed message rather than returned.
        return (EcuCommandStore) Preconditions.checkNotNull(this.module.mapper(provider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static MapperFactory create(RepositoryModule module, Provider<EcuCommandDao> provider) {
        return new MapperFactory(module, provider);
    }
}
