/*
 * Supplies an EcuMessageLocalStore by routing an EcuMessageDao from the wrapped provider through
 * RepositoryModule.delegate, which returns the DAO itself under the store type.
 */
package app.di.repository;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import local.EcuMessageDao;
import local.EcuMessageLocalStore;

public final class DelegateFactory
implements Provider {
    private final RepositoryModule module;
    private final Provider<EcuMessageDao> provider;

    private DelegateFactory(RepositoryModule module, Provider<EcuMessageDao> provider) {
        this.module = module;
        this.provider = provider;
    }

    @Override
    public final Object get() {
        // Each call asks the provider again, and a null passed straight through delegate fails
        // checkNotNull with a NullPointerException.
        return (EcuMessageLocalStore) Preconditions.checkNotNull(this.module.delegate(provider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static DelegateFactory create(RepositoryModule module, Provider<EcuMessageDao> provider) {
        return new DelegateFactory(module, provider);
    }
}
