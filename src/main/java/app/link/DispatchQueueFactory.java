/*
 * Dagger factory that supplies the connection's Injection by taking a Dispatcher from its provider
 * and passing it through the ConnectionModule, which returns that same Dispatcher.
 */
package app.link;

import app.dispatch.Dispatcher;
import app.queue.Injection;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DispatchQueueFactory implements Factory<Injection> {
    private final ConnectionModule module;
    private final Provider<Dispatcher> dispatcherProvider;

    public DispatchQueueFactory(ConnectionModule module, Provider<Dispatcher> dispatcherProvider) {
        this.module = module;
        this.dispatcherProvider = dispatcherProvider;
    }

    @Override
    public Injection get() {
        // Nothing is cached here: each get asks the provider again, so whether callers share one
        // Dispatcher depends on that provider.
        return module.provideDispatchQueue(dispatcherProvider.get());
    }

    public static DispatchQueueFactory create(ConnectionModule module, Provider<Dispatcher> dispatcherProvider) {
        return new DispatchQueueFactory(module, dispatcherProvider);
    }
}
