/*
 * Dagger factory for an Integer that get reads from ConnectionModule.provideSegmentSize on every
 * call; the value is fixed once the module is constructed.
 */
package app.link;

import dagger.internal.Factory;

/**
 * The segment size of the connection (the component names its provider retryCountProvider).
 */
public final class RetryCountFactory implements Factory<Integer> {
    private final ConnectionModule module;

    public RetryCountFactory(ConnectionModule module) {
        this.module = module;
    }

    @Override
    public Integer get() {
        return module.provideSegmentSize();
    }

    public static RetryCountFactory create(ConnectionModule module) {
        return new RetryCountFactory(module);
    }
}
