/*
 * Hands out the HeaderBundle that RepositoryModule was constructed with and depends on no other
 * provider.
 */
package app.di.repository;

import app.client.HeaderBundle;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ConfigFactory
implements Provider {
    private final RepositoryModule module;

    private ConfigFactory(RepositoryModule module) {
        this.module = module;
    }

    @Override
    public final Object get() {
        // Every call returns the same bundle held by the module, so a null config passed to the
        // module constructor surfaces here as a NullPointerException.
        return (HeaderBundle) Preconditions.checkNotNull(this.module.config(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ConfigFactory create(RepositoryModule module) {
        return new ConfigFactory(module);
    }
}
