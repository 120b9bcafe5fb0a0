/*
 * Hands out the LogLevel settings that RepositoryModule was constructed with, without depending on
 * any other provider.
 */
package app.di.repository;

import app.client.LogLevel;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class SettingsFactory
implements Provider {
    private final RepositoryModule module;

    private SettingsFactory(RepositoryModule module) {
        this.module = module;
    }

    @Override
    public final Object get() {
        // The same settings object comes back on every call, so a null passed to the module
        // constructor surfaces here as a NullPointerException.
        return (LogLevel) Preconditions.checkNotNull(this.module.settings(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static SettingsFactory create(RepositoryModule module) {
        return new SettingsFactory(module);
    }
}
