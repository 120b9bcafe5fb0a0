/*
 * Static factory that builds a ScanVehicleAction from the cache repository, session factory,
 * client store, BLE client and key manager. The arguments are forwarded positionally, and each
 * call returns a new instance.
 */
package app.usecase;

import app.operation.SessionTarget.TargetSessionFactory;

import prefs.store.ClientFactory;

import app.cache.CacheRepository;

import app.ble.BleClient;

import app.manager.VirtualKeyManager;

/**
 * Factory for {@link ScanVehicleAction}.
 */
public final class ConnectionStateUseCaseFactory {

    /**
     * Creates a {@link ScanVehicleAction} with all required dependencies.
     *
     * @return a new {@link ScanVehicleAction}.
     */
    public static ScanVehicleAction create(CacheRepository cacheRepository,
                                          TargetSessionFactory sessionFactory,
                                           ClientFactory clientFactory,
                                           BleClient bleClient,
                                           VirtualKeyManager selectedVirtualKey) {
        return new ScanVehicleAction(cacheRepository, sessionFactory, clientFactory, bleClient,
                selectedVirtualKey);
    }
}
