/*
 * Static factory that builds a DisconnectVehicle from the cache repository, session factory,
 * client factory, BLE client and virtual-key manager, giving callers a public route to its
 * package-private constructor.
 */
package app.usecase;

import app.ble.BleClient;
import app.cache.CacheRepository;
import app.manager.VirtualKeyManager;
import app.operation.SessionTarget.TargetSessionFactory;
import prefs.store.ClientFactory;

public final class CreateSessionFactoryOf {
  public static DisconnectVehicle create(
          CacheRepository cacheRepository,
          TargetSessionFactory sessionFactory,
          ClientFactory sessionManager,
          BleClient connectionManager,
          VirtualKeyManager vehicleRepository) {
    return new DisconnectVehicle(
            cacheRepository,
            sessionFactory,
            sessionManager,
            connectionManager,
            vehicleRepository);

  }
}
