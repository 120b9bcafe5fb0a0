/*
 * Drops the BLE link to the vehicle behind the selected virtual key and reports TRUE. With an open
 * session it takes the selected key, passes it through DeviceLookup.lookup with the BLE client,
 * then fetches the device again by id and disconnects it if present. CloseSession runs this first
 * and treats any failure here as success.
 */
package app.usecase;

import app.ble.BleClient;
import app.ble.BleDevice;
import app.cache.CacheRepository;
import app.lookup.DeviceLookup;
import app.manager.VirtualKeyManager;
import app.model.dto.AuthMode;
import app.operation.SessionTarget.TargetSessionFactory;
import prefs.store.ClientFactory;

import io.reactivex.SingleSource;
import io.reactivex.Single;

import com.solraria.kaas.library.exception.SessionClosedException;

public class DisconnectVehicle extends SessionAwareOperation<Boolean, Object> {

    private final ClientFactory sessionManager;
    private final BleClient connectionManager;
    private final VirtualKeyManager vehicleRepository;

    DisconnectVehicle(CacheRepository cacheRepository,
                      TargetSessionFactory sessionFactory,
                      ClientFactory sessionManager,
                      BleClient connectionManager,
                      VirtualKeyManager vehicleRepository) {
        super(cacheRepository);
        this.vehicleRepository = vehicleRepository;
        this.sessionManager = sessionManager;
        this.connectionManager = connectionManager;
    }

    @Override
    public final Single<Boolean> buildSingle(Object request) {
        // Evaluated at call time, so a closed session produces an error Single without querying
        // the key manager or the BLE client.
        if (!sessionManager.isInState(ClientFactory.ClientState.SESSION_OPEN)) {
            return Single.error(new SessionClosedException("SDK session is closed, call KAAS#openSession() first"));
        }

        return vehicleRepository.getSelectedVirtualKey()
                .flatMap(DeviceLookup.lookup(connectionManager))
                .flatMap(authMode -> disconnectDevice(connectionManager, authMode));
    }

    /**
     * A device the BLE client does not return is skipped, and the result is TRUE in both branches,
     * so callers cannot tell a disconnect from a no-op.
     */
    private static SingleSource<Boolean> disconnectDevice(final BleClient connectionManager,
                                                  final AuthMode authMode) {
        final BleDevice device = connectionManager.getDevice(authMode.getDeviceId());
        if (device != null) {
            device.disconnect();
        }
        return Single.just(Boolean.TRUE);
    }

    @Override
    protected final String getTag() {
        return "DisconnectVehicle";
    }
}
