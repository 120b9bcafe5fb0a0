/*
 * Supplies the client-side VirtualKeyRepository on demand. Each get pulls a value from the wrapped
 * provider, passes it to RepositoryModule.apiAdapter, and refuses a null result, so the module and
 * provider given to create are the only state involved.
 */
package app.di.repository;

import app.client.VirtualKeyRepository;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Adapts the app.repository5.VirtualKeyRepository from the provider to the client-side
 * VirtualKeyRepository through RepositoryModule.apiAdapter.
 */
public final class ApiAdapterFactory
implements Provider {
    private final RepositoryModule module;
    private final Provider<app.repository5.VirtualKeyRepository> provider;

    private ApiAdapterFactory(RepositoryModule module, Provider<app.repository5.VirtualKeyRepository> provider) {
        this.module = module;
        this.provider = provider;
    }

    @Override
    public final Object get() {
        // A null from apiAdapter makes checkNotNull throw NullPointerException with the given
        // message, so callers never receive null. The cast only narrows the static type, because
        // get is declared to return Object.
        return (VirtualKeyRepository) Preconditions.checkNotNull(this.module.apiAdapter(provider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ApiAdapterFactory create(RepositoryModule module, Provider<app.repository5.VirtualKeyRepository> provider) {
        return new ApiAdapterFactory(module, provider);
    }
}
