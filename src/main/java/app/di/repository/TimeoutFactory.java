/*
 * Exposes the long timeout held by RepositoryModule as a provided value.
 */
package app.di.repository;

import javax.inject.Provider;

public final class TimeoutFactory
implements Provider {
    private final RepositoryModule module;

    private TimeoutFactory(RepositoryModule module) {
        this.module = module;
    }

    @Override
    public final Object get() {
        // The long is boxed to a Long because get returns Object, so no null check applies.
        return this.module.timeout();
    }

    public static TimeoutFactory create(RepositoryModule module) {
        return new TimeoutFactory(module);
    }
}
