/*
 * connect() opens the link, raises the MTU, builds a BleConnection from a fresh connection
 * component and lets the synchronizer check it before emitting. The injected relay mirrors
 * RxAndroidBle's state changes from construction on. disconnect() only signals the relay that ends
 * running connect streams, and the end of a stream clears the stored connection and resets the
 * synchronizer.
 */
package app.device;

import com.jakewharton.rxrelay2.BehaviorRelay;
import com.jakewharton.rxrelay2.PublishRelay;
import com.polidea.rxandroidble2.RxBleClient;
import com.polidea.rxandroidble2.RxBleConnection;
import com.polidea.rxandroidble2.RxBleDevice;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Single;

import javax.inject.Provider;

import app.auth.Synchronizer;
import app.ble.BleDevice;
import app.ble.Connection;
import app.ble.ConnectionParams;
import app.error.AuthenticationFailure;
import app.link.ConnectionComponent;
import app.link.ConnectionModule;
import ble.connection.BleConnection;

/**
 * One car's device: connects through RxAndroidBle, builds a BleConnection per link, and runs the
 * connection's synchronizer before handing the connection on. The client and MAC address that the
 * graph hands in are already held by the RxBleDevice.
 */
public class BleDeviceImpl implements BleDevice {
    private final BehaviorRelay<Connection.State> state;
    private final Provider<ConnectionComponent.Builder> connectionBuilders;
    private final RxBleDevice device;
    /**
     * A PublishRelay keeps no value, so a disconnect() with no connect stream subscribed is lost
     * and does not affect a later connect.
     */
    private final PublishRelay<Object> disconnects = PublishRelay.create();
    /**
     * Marked volatile because the Rx chain writes it on its own thread while getConnection may
     * read it from any thread.
     */
    private volatile Connection connection;

    public BleDeviceImpl(RxBleClient client, BehaviorRelay<Connection.State> state,
                         Provider<ConnectionComponent.Builder> connectionBuilders, RxBleDevice device,
                         String macAddress) {
        this.state = state;
        this.connectionBuilders = connectionBuilders;
        this.device = device;
        // RxAndroidBle's states carry the same names as Connection.State.
        device.observeConnectionStateChanges()
                .subscribe(s -> state.accept(Connection.State.valueOf(s.name())), error -> { });
    }

    @Override
    public Connection.State getConnectionState() {
        // Returns the relay's latest value, or null if it holds none yet.
        return state.getValue();
    }

    @Override
    public Flowable<Connection.State> observeConnectionState() {
        // LATEST keeps only the newest unconsumed state for a slow subscriber.
        return state.toFlowable(BackpressureStrategy.LATEST);
    }

    /**
     * Emits the connection once the synchronizer of the parameters has run on it; the link is
     * kept until the subscriber cancels or disconnect() is called. The second builder value of
     * the parameters is the write size (244), so the MTU is raised to hold it.
     */
    @Override
    public Flowable<Connection> connect(ConnectionParams params) {
        int segmentSize = params.getTotalAttempts();
        Synchronizer synchronizer = params.getConfig();
        // With autoConnect false, RxAndroidBle connects directly and fails rather than waiting for
        // the device to appear.
        return device.establishConnection(false)
                .flatMapSingle(link -> link.requestMtu(segmentSize + 3).map(mtu -> link))
                .map(link -> newConnection(link, segmentSize))
                .flatMapSingle(created -> synchronizer.synchronize(created).flatMap(result -> {
                    if (result == Synchronizer.SyncResult.AUTHENTICATION_FAILED) {
                        return Single.<Connection>error(new AuthenticationFailure("Authentication with the device failed"));
                    }
                    // Stored before emitting, so a subscriber that calls getConnection on receipt
                    // already sees it.
                    connection = created;
                    return Single.<Connection>just(created);
                }))
                .takeUntil(disconnects)
                .doFinally(() -> {
                    connection = null;
                    synchronizer.reset();
                })
                .toFlowable(BackpressureStrategy.LATEST);
    }

    private BleConnection newConnection(RxBleConnection link, int segmentSize) {
        // Each link gets a new component from the provider, so nothing built for one link carries
        // over to the next.
        return connectionBuilders.get()
                .connectionModule(new ConnectionModule(link, segmentSize))
                .build()
                .bleConnection();
    }

    @Override
    public Connection getConnection() {
        return connection;
    }

    @Override
    public void disconnect() {
        disconnects.accept(Boolean.TRUE);
    }
}
