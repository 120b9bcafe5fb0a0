/*
 * Streams the BLE connection state of the vehicle behind the selected virtual key as the public
 * ConnectionState enum. With an open session it takes the selected key and asks the BLE client for
 * the matching device, scanning for it first when the client returns none. Either way the stream
 * starts with the current state and then follows each later change.
 */
package app.usecase;

import app.ble.BleClient;
import ble.connection.BleConnection;
import app.ble.BleDevice;
import app.cache.CacheRepository;
import app.manager.VirtualKeyManager;
import app.model.dto.AuthMode;
import app.operation.SessionTarget.TargetSessionFactory;
import app.scan.ScannedDevice;
import prefs.store.ClientFactory;
import app.virtualkey.ConnectionState;

import io.reactivex.Flowable;

import com.solraria.kaas.library.exception.SessionClosedException;

import org.reactivestreams.Publisher;

public class ConnectionStateChanged extends SessionAwareOperation<ConnectionState, Object> {

    private final ClientFactory sessionManager;
    private final VirtualKeyManager vehicleRepository;
    private final BleClient connectionManager;

    public ConnectionStateChanged(CacheRepository cacheRepository,
                                  TargetSessionFactory sessionFactory,
                                  ClientFactory sessionManager,
                                  VirtualKeyManager vehicleRepository,
                                  BleClient connectionManager) {
        super(cacheRepository);
        this.sessionManager = sessionManager;
        this.vehicleRepository = vehicleRepository;
        this.connectionManager = connectionManager;
    }

    @Override
    protected final Flowable<ConnectionState> buildMaybe(Object request) {
        // The closed-session case is returned as an error Flowable rather than thrown, so
        // subscribers receive it through onError.
        if (!sessionManager.isInState(ClientFactory.ClientState.SESSION_OPEN)) {
            return Flowable.error(new SessionClosedException("SDK session is closed, call KAAS#openSession() first"));
        }

        return vehicleRepository.getSelectedVirtualKey()
                .toFlowable()
                .flatMap(this::observeConnectionState)
                .map(ConnectionStateChanged::toConnectionState);
    }

    /**
     * getDevice returns null for a device the BLE client does not hold. In that case the scan
     * result supplies the device, so a subscriber gets no state until the scan completes.
     */
    private Publisher<BleConnection.State> observeConnectionState(final AuthMode authMode) {
        final BleDevice device = connectionManager.getDevice(authMode.getDeviceId());
        if (device == null) {
            return connectionManager.scanForDevice(authMode.getDeviceId())
                    .toFlowable()
                    .map(ScannedDevice::getDevice)
                    .flatMap(ConnectionStateChanged::observeState);
        } else {
            // startWith emits the current state first, so a subscriber learns at once whether the
            // link is already up instead of waiting for the next transition.
            return device.observeConnectionState().startWith(device.getConnectionState());
        }
    }

    /**
     * Same construction as the known-device branch, kept static so it can be used as a method
     * reference inside flatMap.
     */
    private static Publisher<BleConnection.State> observeState(final BleDevice device) {
        return device.observeConnectionState().startWith(device.getConnectionState());
    }

    private static ConnectionState toConnectionState(final BleConnection.State state) {
        // Mapping is by constant name, so each BleConnection.State constant needs a
        // ConnectionState constant with the same name. A missing name makes valueOf throw
        // IllegalArgumentException, which ends the stream with that error.
        return ConnectionState.valueOf(state.name());
    }

    @Override
    protected final String getTag() {
        return "ConnectionStateChanged";
    }
}
