/*
 * Exposes Bluetooth readiness as a stream. buildMaybe first requires the session-open flag in the
 * session store; without it, the result is a SessionClosedException error stream. Otherwise it
 * subscribes to the BLE client's state stream and maps each client state to the readiness value of
 * the same name. The mapping covers five named states one to one. Any other state makes the map
 * step throw, which ends the stream with an error.
 */
package app.usecase;

import io.reactivex.Flowable;

import com.solraria.kaas.library.exception.SessionClosedException;

import app.operation.SessionTarget.TargetSessionFactory;

import prefs.store.ClientFactory;

import app.cache.CacheRepository;

import app.ble.BleClient;

import app.virtualkey.BleReadiness;

/**
 * This use case provides the operation for observing changes in the Bluetooth state.
 */
public class BluetoothStateUseCase extends SessionAwareOperation<BleReadiness, Object> {

    private final ClientFactory sessionStore;
    private final BleClient bluetoothRegistry;

    public BluetoothStateUseCase(CacheRepository cacheRepository,
                                    TargetSessionFactory sessionFactory,
                                    ClientFactory sessionStore,
                                    BleClient bluetoothRegistry) {
        super(cacheRepository);
        this.sessionStore = sessionStore;
        this.bluetoothRegistry = bluetoothRegistry;
    }

    @Override
    protected final Flowable<BleReadiness> buildMaybe(Object none) {
        // The check runs once, when the stream is built, so a session closed later does not stop a
        // stream that was already returned.
        if (!sessionStore.isSet(ClientFactory.Key.SESSION_OPEN)) {
            return Flowable.error(
                    new SessionClosedException(
                            "SDK session is closed, call KAAS#openSession() first"));
        }
        return bluetoothRegistry.observeState().map(BluetoothStateUseCase::toBluetoothState);
    }

    /**
     * Translates one client state to the public readiness enum. The default branch is taken for
     * any client state that has no case here, and the exception it throws becomes the stream's
     * error.
     */
    private static BleReadiness toBluetoothState(BleClient.ClientState state) {
        switch (state) {
            case READY:
                return BleReadiness.READY;
            case BLUETOOTH_NOT_ENABLED:
                return BleReadiness.BLUETOOTH_NOT_ENABLED;
            case LOCATION_SERVICES_NOT_ENABLED:
                return BleReadiness.LOCATION_SERVICES_NOT_ENABLED;
            case BLUETOOTH_NOT_AVAILABLE:
                return BleReadiness.BLUETOOTH_NOT_AVAILABLE;
            case LOCATION_PERMISSION_NOT_GRANTED:
                return BleReadiness.LOCATION_PERMISSION_NOT_GRANTED;
            default:
                throw new UnsupportedOperationException(
                        String.format("State %s not handled", state));
        }
    }

    @Override
    protected final String getTag() {
        return "BluetoothStateChanged";
    }
}
