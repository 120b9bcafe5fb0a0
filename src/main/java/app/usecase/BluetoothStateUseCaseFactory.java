package app.usecase;

import app.operation.SessionTarget.TargetSessionFactory;

import app.cache.CacheRepository;

/**
 * Factory for {@link UpdateClientDevice}.
 */
public final class BluetoothStateUseCaseFactory {

    /**
     * Creates an {@link UpdateClientDevice} with all required dependencies.
     *
     * @return a new {@link UpdateClientDevice}.
     */
    public static UpdateClientDevice create(CacheRepository cacheRepository,
                                            TargetSessionFactory sessionFactory) {
        // Returns a new instance on each call. The API client is not set here and is assigned
        // separately through ConfigSetter.
        return new UpdateClientDevice(cacheRepository, sessionFactory);
    }
}
