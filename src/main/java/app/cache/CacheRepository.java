package app.cache;

import java.util.concurrent.Executor;

/** The executor the car-key use cases are subscribed on (Schedulers.from). */
public interface CacheRepository extends Executor {
}
