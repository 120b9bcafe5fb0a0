/*
 * Hands out the list of Throwable values built in the RepositoryModule constructor.
 */
package app.di.repository;

import dagger.internal.Preconditions;
import java.util.List;
import javax.inject.Provider;

public final class ThrowablesFactory
implements Provider {
    private final RepositoryModule module;

    private ThrowablesFactory(RepositoryModule module) {
        this.module = module;
    }

    @Override
    public final Object get() {
        // Every call returns the same fixed-size list from the module. The raw List cast drops the
        // element type only at compile time.
        return (List) Preconditions.checkNotNull(this.module.throwables(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ThrowablesFactory create(RepositoryModule module) {
        return new ThrowablesFactory(module);
    }
}
