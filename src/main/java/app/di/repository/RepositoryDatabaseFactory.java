/*
 * Provides the Room RepositoryDatabase by delegating to RepositoryModule.database, which both
 * builds it and registers it with the shared holder.
 */
package app.di.repository;

import com.solraria.kaas.core.repository.cache.database.RepositoryDatabase;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class RepositoryDatabaseFactory
implements Provider {
    private final RepositoryModule module;

    private RepositoryDatabaseFactory(RepositoryModule module) {
        this.module = module;
    }

    @Override
    public final Object get() {
        // Each get builds a fresh database instance and calls RepositoryDatabaseHolder.init again
        // with it. Repeated calls therefore yield separate instances over the same file.
        return (RepositoryDatabase) Preconditions.checkNotNull(this.module.database(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static RepositoryDatabaseFactory create(RepositoryModule module) {
        return new RepositoryDatabaseFactory(module);
    }
}
