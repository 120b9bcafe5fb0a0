/*
 * Static factory that builds a VehicleDataChangedUseCase, passing the cache repository, session
 * factory, client factory, BLE client, virtual-key manager and both diagnostics sources straight
 * through in that order.
 */
package app.usecase;

import app.ble.BleClient;
import app.cache.CacheRepository;
import app.diagnostics.DiagnosticsSource;
import app.manager.VirtualKeyManager;
import app.operation.SessionTarget.TargetSessionFactory;
import prefs.store.ClientFactory;

/**
 * Holds no state; each create call allocates a new use case.
 */
public final class CloseSessionFactory {
  public static VehicleDataChangedUseCase create(
          CacheRepository cacheRepository,
          TargetSessionFactory sessionFactory,
          ClientFactory sessionManager,
          BleClient connectionManager,
          VirtualKeyManager vehicleRepository,
          DiagnosticsSource primaryImplementation,
          DiagnosticsSource secondaryImplementation) {
    return new VehicleDataChangedUseCase(
            cacheRepository,
            sessionFactory,
            sessionManager,
            connectionManager,
            vehicleRepository,
            primaryImplementation,
            secondaryImplementation);
  }
}
