/*
 * Lets code that asks for the client-side EcuMessageRepository receive the implementation obtained
 * from the wrapped provider. Creation is left entirely to that provider; the module call changes
 * only the static type.
 */
package app.di.repository;

import app.client.EcuMessageRepository;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Adapts the app.repository5.EcuMessageRepository from the provider to the client-side
 * EcuMessageRepository through RepositoryModule.job, which hands back the same instance.
 */
public final class JobAdapterFactory
implements Provider {
    private final RepositoryModule module;
    private final Provider<app.repository5.EcuMessageRepository> provider;

    private JobAdapterFactory(RepositoryModule module, Provider<app.repository5.EcuMessageRepository> provider) {
        this.module = module;
        this.provider = provider;
    }

    @Override
    public final Object get() {
        // Null from the provider passes straight through job and then fails checkNotNull. A
        // missing implementation therefore shows up as a NullPointerException when the value is
        // requested, not later at first use.
        return (EcuMessageRepository) Preconditions.checkNotNull(this.module.job(provider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static JobAdapterFactory create(RepositoryModule module, Provider<app.repository5.EcuMessageRepository> provider) {
        return new JobAdapterFactory(module, provider);
    }
}
