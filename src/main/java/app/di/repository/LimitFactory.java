/*
 * Exposes the int limit held by RepositoryModule as a provided value.
 */
package app.di.repository;

import javax.inject.Provider;

public final class LimitFactory
implements Provider {
    private final RepositoryModule module;

    private LimitFactory(RepositoryModule module) {
        this.module = module;
    }

    @Override
    public final Object get() {
        // The int is boxed to an Integer because get returns Object. No null check is needed since
        // a primitive cannot be null.
        return this.module.limit();
    }

    public static LimitFactory create(RepositoryModule module) {
        return new LimitFactory(module);
    }
}
