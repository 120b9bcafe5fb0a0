/*
 * Turns an executor from the given provider into an RxJava Scheduler with Schedulers.from. Each
 * get asks the executor provider again and wraps the result anew. A null result raises
 * NullPointerException carrying the message shown.
 */
package app.ble;

import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import java.util.concurrent.ExecutorService;

import javax.inject.Provider;

public final class SchedulerProvider implements Provider<Scheduler> {
    private final Provider<ExecutorService> executorProvider;

    public SchedulerProvider(Provider<ExecutorService> executorProvider) {
        this.executorProvider = executorProvider;
    }

    @Override
    public Scheduler get() {
        return provideScheduler(executorProvider.get());
    }

    public static SchedulerProvider create(Provider<ExecutorService> executorProvider) {
        return new SchedulerProvider(executorProvider);
    }

    public static Scheduler provideScheduler(ExecutorService executor) {
        return Preconditions.checkNotNull(ClientComponent.AppModule.provideScheduler(executor), "Cannot return null from a non-@Nullable @Provides method");
    }
}
