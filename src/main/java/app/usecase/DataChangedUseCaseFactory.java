/*
 * Static factory that builds a GetVehicleDataAction, forwarding every argument unchanged and in
 * the same order. This includes two diagnostics sources, given as primary and secondary. Each call
 * returns a new instance.
 */
package app.usecase;

import app.operation.SessionTarget.TargetSessionFactory;

import prefs.store.ClientFactory;

import app.cache.CacheRepository;

import app.ble.BleClient;

import app.manager.VirtualKeyManager;

import app.diagnostics.DiagnosticsSource;

/**
 * Factory for {@link GetVehicleDataAction}.
 */
public final class DataChangedUseCaseFactory {

    /**
     * Creates a {@link GetVehicleDataAction} with all required dependencies.
     *
     * @return a new {@link GetVehicleDataAction}.
     */
    public static GetVehicleDataAction create(CacheRepository cacheRepository,
                                                     TargetSessionFactory sessionFactory,
                                                     ClientFactory clientFactory,
                                                     BleClient serviceDiscovery,
                                                     VirtualKeyManager selectedVirtualKey,
                                                     DiagnosticsSource primaryImplementation,
                                                     DiagnosticsSource secondaryImplementation) {
        // Arguments are passed by position, so swapping the two diagnostics sources here would
        // swap their roles in the created object.
        return new GetVehicleDataAction(cacheRepository, sessionFactory, clientFactory, serviceDiscovery,
                selectedVirtualKey, primaryImplementation,
                secondaryImplementation);
    }
}
