/*
 * Singleton provider whose get creates a new single-thread executor on every call. The holder
 * class builds the singleton lazily, and the component memoizes the result, so each component's
 * scheduler runs its tasks on one thread.
 */
package app.ble;

import dagger.internal.Preconditions;

import java.util.concurrent.ExecutorService;

import javax.inject.Provider;

public final class SingleThreadExecutorProvider implements Provider<ExecutorService> {
    private static final class InstanceHolder {
        private static final SingleThreadExecutorProvider INSTANCE = new SingleThreadExecutorProvider();
    }

    public static SingleThreadExecutorProvider getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public static ExecutorService provideSingleThreadExecutor() {
        return Preconditions.checkNotNull(
                ClientComponent.AppModule.singleThreadExecutor(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public ExecutorService get() {
        return provideSingleThreadExecutor();
    }
}
