/*
 * A Dagger-style factory for Dispatcher. get reads the executor and scheduler providers again on
 * every call and builds a new queue each time; nothing is cached.
 */
package app.dispatch;

import java.util.concurrent.ExecutorService;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

/**
 * Builds a connection's operation queue from the client's thread pool and scheduler, in the form
 * of the other factories of the BLE graph.
 */
public final class DispatcherFactory implements Factory<Dispatcher> {

    private final Provider<ExecutorService> executorProvider;
    private final Provider<Scheduler> schedulerProvider;

    public DispatcherFactory(Provider<ExecutorService> executorProvider, Provider<Scheduler> schedulerProvider) {
        this.executorProvider = executorProvider;
        this.schedulerProvider = schedulerProvider;
    }

    @Override
    public Dispatcher get() {
        return newInstance(executorProvider.get(), schedulerProvider.get());
    }

    public static DispatcherFactory create(Provider<ExecutorService> executorProvider, Provider<Scheduler> schedulerProvider) {
        return new DispatcherFactory(executorProvider, schedulerProvider);
    }

    /**
     * Each Dispatcher submits its loop to the executor when it is constructed, so every call here
     * occupies one more executor thread for as long as that loop runs.
     */
    public static Dispatcher newInstance(ExecutorService executor, Scheduler scheduler) {
        return new Dispatcher(executor, scheduler);
    }
}
