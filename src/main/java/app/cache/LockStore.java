/*
 * Runs each submitted task on a cached thread pool, which reuses idle threads and creates new ones
 * as needed, so tasks are not queued behind each other.
 */
package app.cache;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The one CacheRepository: a pool of threads for the car-key use cases. */
public final class LockStore implements CacheRepository {

    private final ExecutorService executor = Executors.newCachedThreadPool();

    @Override
    public void execute(Runnable command) {
        executor.execute(command);
    }
}
