/*
 * Static factory that makes ConnectVehicle, whose constructor is package-private, available
 * through a public create method. Arguments pass straight through in order. The last one,
 * deviceSyncer, becomes the EcuCommandSender that ConnectVehicle hands to each time-sync component
 * it builds.
 */
package app.usecase;

import app.ble.BleClient;
import app.cache.CacheRepository;
import app.client.VirtualKeyRepository;
import app.manager.VirtualKeyManager;
import app.operation.SessionTarget.TargetSessionFactory;
import app.security.SecurityController;
import app.service.EcuCommandSender;
import app.service.EcuMessageSender;
import prefs.store.ClientFactory;
import app.vehicle.VehicleRepository;

public final class ConnectVehicleFactory {
  public static ConnectVehicle create(
      CacheRepository cacheRepository,
      TargetSessionFactory sessionFactory,
      ClientFactory sessionManager,
      BleClient connectionManager,
      VirtualKeyRepository apiClient,
      VirtualKeyManager sessionStore,
      VehicleRepository vehicleRepository,
      SecurityController deviceCache,
      EcuMessageSender vehicleStore,
      EcuCommandSender deviceSyncer) {
    return new ConnectVehicle(cacheRepository,
            sessionFactory,
            sessionManager,
            connectionManager,
            apiClient,
            sessionStore,
            vehicleRepository,
            deviceCache,
            vehicleStore,
            deviceSyncer);
  }
}
