/*
 * Supplies a VirtualKeyLocalStore by pulling a VirtualKeyDao from the wrapped provider and handing
 * it to RepositoryModule.dao, which returns the same object typed as the store.
 */
package app.di.repository;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import local.VirtualKeyDao;
import local.VirtualKeyLocalStore;

public final class DaoAdapterFactory
        implements Provider {
    private final RepositoryModule module;
    private final Provider<VirtualKeyDao> provider;

    private DaoAdapterFactory(RepositoryModule module, Provider<VirtualKeyDao> provider) {
        this.module = module;
        this.provider = provider;
    }

    @Override
    public final Object get() {
        // The DAO is fetched anew on each get, and a null coming back from the module triggers
        // NullPointerException with the fixed message.
        return (VirtualKeyLocalStore) Preconditions.checkNotNull(this.module.dao(provider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static DaoAdapterFactory create(RepositoryModule module, Provider<VirtualKeyDao> provider) {
        return new DaoAdapterFactory(module, provider);
    }
}
