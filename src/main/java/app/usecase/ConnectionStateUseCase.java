/*
 * Answers whether the vehicle of the selected virtual key is currently connected over Bluetooth.
 * The build step fails with a SessionClosedException when the session-open flag is unset.
 * Otherwise it takes the selected key from the key manager, looks up the device by the key's
 * Bluetooth name and reads that device's connection state.
 */
package app.usecase;

import io.reactivex.Single;

import com.solraria.kaas.library.exception.SessionClosedException;

import app.model.dto.AuthMode;

import app.operation.SessionTarget.TargetSessionFactory;

import prefs.store.ClientFactory;

import app.cache.CacheRepository;

import app.ble.BleClient;
import app.ble.BleDevice;

import app.manager.VirtualKeyManager;

/**
 * This use case provides the operation for checking the Vehicle connection state.
 */
public class ConnectionStateUseCase extends SessionAwareOperation<Boolean, Object> {

    private final ClientFactory sessionStore;
    private final VirtualKeyManager deviceManager;
    private final BleClient bluetoothRegistry;

    public ConnectionStateUseCase(CacheRepository cacheRepository,
                                  TargetSessionFactory sessionFactory,
                                  ClientFactory sessionStore,
                                  VirtualKeyManager deviceManager,
                                  BleClient bluetoothRegistry) {
        super(cacheRepository);
        this.sessionStore = sessionStore;
        this.deviceManager = deviceManager;
        this.bluetoothRegistry = bluetoothRegistry;
    }

    @Override
    protected final Single<Boolean> buildSingle(Object o) {
        if (!sessionStore.isSet(ClientFactory.Key.SESSION_OPEN)) {
            return Single.error(
                    new SessionClosedException(
                            "SDK session is closed, call KAAS#openSession() first"));
        }
        return deviceManager.getSelectedVirtualKey().map(this::isDeviceConnected);
    }

    /**
     * A device the BLE client does not know is returned as null and counts as not connected, so
     * the result is false rather than an error.
     */
    private Boolean isDeviceConnected(AuthMode virtualKey) {
        Boolean result;
        BleDevice device = bluetoothRegistry.getDevice(virtualKey.getBluetoothName());
        if (device != null) {
            result = device.getConnectionState().isConnected();
        } else {
            result = false;
        }
        return result;
    }

    @Override
    protected final String getTag() {
        return "ConnectionState";
    }
}
