/*
 * Static factory that builds a ReadVehicleData from the cache repository, session factory, BLE
 * client, key manager and two diagnostics sources. It passes them unchanged and in order, and each
 * call returns a new instance.
 */
package app.usecase;

import app.operation.SessionTarget.TargetSessionFactory;

import app.cache.CacheRepository;

import app.ble.BleClient;

import app.manager.VirtualKeyManager;

import app.diagnostics.DiagnosticsSource;

/**
 * Factory for {@link ReadVehicleData}.
 */
public final class VehicleDataUseCaseFactory {

    /**
     * Creates a {@link ReadVehicleData} with all required dependencies.
     *
     * @return a new {@link ReadVehicleData}.
     */
    public static ReadVehicleData create(CacheRepository cacheRepository,
                                         TargetSessionFactory sessionFactory,
                                         BleClient bleClient,
                                         VirtualKeyManager virtualKeyManager,
                                         DiagnosticsSource primaryDiagnostics,
                                         DiagnosticsSource secondaryDiagnostics) {
        // The primary source is passed before the secondary, so swapping these arguments would
        // swap their roles in the created object.
        return new ReadVehicleData(cacheRepository, sessionFactory, bleClient, virtualKeyManager,
                primaryDiagnostics, secondaryDiagnostics);
    }
}
