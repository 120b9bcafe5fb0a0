/*
 * Supplies an EcuCommandRepository by taking a DeviceSession from the wrapped provider and passing
 * it through RepositoryModule.converter, which returns that session unchanged under the client
 * interface type.
 */
package app.di.repository;

import app.client.EcuCommandRepository;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.repository5.DeviceSession;

public final class ConverterFactory
implements Provider {
    private final RepositoryModule module;
    private final Provider<DeviceSession> provider;

    private ConverterFactory(RepositoryModule module, Provider<DeviceSession> provider) {
        this.module = module;
        this.provider = provider;
    }

    @Override
    public final Object get() {
        // provider.get() runs on each call, so whether the session is shared depends on that
        // provider. A null result throws NullPointerException instead of being injected.
        return (EcuCommandRepository) Preconditions.checkNotNull(this.module.converter(provider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ConverterFactory create(RepositoryModule module, Provider<DeviceSession> provider) {
        return new ConverterFactory(module, provider);
    }
}
