/*
 * Singleton provider whose get creates a new cached thread pool on every call. The holder class
 * builds the singleton lazily on the first getInstance, and the component memoizes the result, so
 * each component keeps one pool.
 */
package app.ble;

import dagger.internal.Preconditions;

import java.util.concurrent.ExecutorService;

import javax.inject.Provider;

public final class CachedThreadPoolProvider implements Provider<ExecutorService> {
    private static final class CachedThreadPoolHolder {
        private static final CachedThreadPoolProvider INSTANCE = new CachedThreadPoolProvider();
    }

    public static CachedThreadPoolProvider getInstance() {
        return CachedThreadPoolHolder.INSTANCE;
    }

    public static ExecutorService provideCachedThreadPool() {
        return Preconditions.checkNotNull(
                ClientComponent.AppModule.cachedThreadPool(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public ExecutorService get() {
        return provideCachedThreadPool();
    }

}
