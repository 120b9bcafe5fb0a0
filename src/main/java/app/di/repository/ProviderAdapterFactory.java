/*
 * Lets code asking for the client-side RtcSyncRepository receive the implementation from the
 * wrapped provider. RepositoryModule.provider returns that object unchanged, so creation and
 * sharing are decided by the wrapped provider.
 */
package app.di.repository;

import app.client.RtcSyncRepository;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Adapts the app.repository5.RtcSyncRepository from the provider to the client-side RtcSyncRepository
 * through RepositoryModule.provider.
 */
public final class ProviderAdapterFactory
implements Provider {
    private final RepositoryModule module;
    private final Provider<app.repository5.RtcSyncRepository> provider;

    private ProviderAdapterFactory(RepositoryModule module, Provider<app.repository5.RtcSyncRepository> provider) {
        this.module = module;
        this.provider = provider;
    }

    @Override
    public final Object get() {
        // The wrapped provider is called each time get runs. A null result from it, or from the
        // module method, throws NullPointerException at this point instead of reaching the caller.
        return (RtcSyncRepository) Preconditions.checkNotNull(this.module.provider(provider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ProviderAdapterFactory create(RepositoryModule module, Provider<app.repository5.RtcSyncRepository> provider) {
        return new ProviderAdapterFactory(module, provider);
    }
}
