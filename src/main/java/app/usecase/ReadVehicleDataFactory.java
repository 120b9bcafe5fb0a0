/*
 * Static factory that builds a DiscoverVehicleDataUseCase, passing the cache repository, session
 * factory, client factory, BLE client, virtual-key manager and the primary and secondary
 * diagnostics sources straight through in that order.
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
public final class ReadVehicleDataFactory {
  public static DiscoverVehicleDataUseCase create(
      CacheRepository cacheRepository,
      TargetSessionFactory sessionFactory,
      ClientFactory sessionManager,
      BleClient connectionManager,
      VirtualKeyManager vehicleRepository,
      DiagnosticsSource primaryImplementation,
      DiagnosticsSource secondaryImplementation) {
    return new DiscoverVehicleDataUseCase(cacheRepository,
            sessionFactory,
            sessionManager,
            connectionManager,
            vehicleRepository,
            primaryImplementation,
            secondaryImplementation);
  }
}
