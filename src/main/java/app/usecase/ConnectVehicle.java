/*
 * Connects over BLE to the vehicle behind the currently selected virtual key and emits SUCCESSFUL
 * once the link is up. With an open session it scans for the key's device id and stops there if
 * the scanned device is already connected. Otherwise it connects with parameters carrying a
 * time-synchronisation component chosen by vehicle model. One timeout from Params bounds scan and
 * connect together, and each scan or connect error is mapped to a BLE exception type. The scanned
 * flag lets a timeout be reported as either a device not found or a slow connection, and the scan
 * and total durations are logged.
 */
package app.usecase;

import app.auth.Synchronizer;
import app.ble.BleClient;
import ble.connection.BleConnection;
import app.ble.BleDevice;
import app.ble.BleUtils;
import app.ble.ConnectionParams;
import app.cache.CacheRepository;
import app.client.VirtualKeyRepository;
import app.ecu.model.VehicleModel;
import app.error.AuthenticationFailure;
import app.manager.VirtualKeyManager;
import app.operation.SessionTarget.TargetSessionFactory;
import app.security.SecurityController;
import app.service.EcuCommandSender;
import app.service.EcuMessageSender;
import prefs.store.ClientFactory;
import app.timesync.TimeSyncHandler;
import app.timesync.TimeSyncWorker;
import app.vehicle.VehicleRepository;
import app.virtualkey.OperationResult;

import io.reactivex.Flowable;

import com.solraria.kaas.library.exception.SessionClosedException;
import com.solraria.kaas.library.exception.ble.KaaSBleAuthenticationException;
import com.solraria.kaas.library.exception.ble.KaaSBleConnectionTimeoutException;
import com.solraria.kaas.library.exception.ble.KaaSBleDisconnectedException;
import com.solraria.kaas.library.exception.ble.KaaSBleException;
import com.solraria.kaas.library.exception.ble.KaaSBleScanDeviceNotFoundException;
import com.solraria.kaas.logging.Plop;
import com.polidea.rxandroidble2.exceptions.BleDisconnectedException;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicReference;

import org.joda.time.DateTime;

public class ConnectVehicle extends SessionAwareOperation<OperationResult, ConnectVehicle.Params> {

    /**
     * Set false when a scan is subscribed and true when it yields a result; the error mapper reads
     * it to tell a scan timeout from a connection timeout. It lives on the instance, so every
     * subscription to any buildMaybe result of this object shares it.
     */
    private boolean scanned = false;

    private final VehicleRepository vehicleRepository;
    private final Synchronizer pendingFlow;
    private final EcuMessageSender vehicleStore;
    private final VirtualKeyManager sessionStore;
    private final EcuCommandSender dataSyncer;
    private final BleClient connectionManager;
    private final SecurityController deviceCache;

    private final VirtualKeyRepository apiClient;
    private final ClientFactory sessionManager;

    ConnectVehicle(CacheRepository cacheRepository,
                   TargetSessionFactory sessionFactory,
                   ClientFactory sessionManager,
                   BleClient connectionManager,
                   VirtualKeyRepository apiClient,
                   VirtualKeyManager sessionStore,
                   VehicleRepository vehicleRepository,
                   SecurityController deviceCache,
                   EcuMessageSender vehicleStore,
                   EcuCommandSender dataSyncer) {
        super(cacheRepository);
        this.sessionStore = sessionStore;
        this.vehicleRepository = vehicleRepository;
        this.sessionManager = sessionManager;
        this.connectionManager = connectionManager;
        this.apiClient = apiClient;
        this.deviceCache = deviceCache;
        this.vehicleStore = vehicleStore;
        this.dataSyncer = dataSyncer;
        this.pendingFlow = null;
    }

    @Override
    public final Flowable<OperationResult> buildMaybe(Params params) {

        // Any state other than SESSION_OPEN returns an error Flowable at call time, before the key
        // store or the radio is touched.
        if (!sessionManager.isInState(ClientFactory.ClientState.SESSION_OPEN)) {
            return Flowable.error(new SessionClosedException("SDK session is closed, call KAAS#openSession() first"));
        }

        // Created per buildMaybe call and set on subscription, so the final log measures from
        // subscribe to first result rather than from assembly.
        final AtomicReference<DateTime> connectionStarted = new AtomicReference<>();

        return sessionStore.getSelectedVirtualKey()
                .toFlowable()
                .flatMap(authMode -> {
                    // One start time per selected key, so the scan log measures only that scan.
                    final AtomicReference<DateTime> scanStarted = new AtomicReference<>();
                    return connectionManager.scanForDevice(authMode.getDeviceId())
                            .doOnSubscribe(disposable -> {
                                // Reset on each subscription so a resubscribed flow does not
                                // inherit an earlier successful scan.
                                scanned = false;
                                scanStarted.set(DateTime.now());
                            })
                            .doOnSuccess(scanResult -> {
                                scanned = true;
                                Plop.d("[SPEED] [SCAN VEHICLE BEFORE CONNECTION] [%s]",
                                        BleUtils.formatInterval(scanStarted.get(), DateTime.now()));
                            })
                            .toFlowable()
                            .flatMap(scanResult -> {
                                final BleDevice device = scanResult.getDevice();
                                final BleConnection.State connection = device.getConnectionState();
                                // An already connected device short-circuits to SUCCESSFUL, with
                                // no reconnect and no new time-sync component.
                                if (connection.isConnected()) {
                                    return Flowable.just(OperationResult.SUCCESSFUL);
                                }

                                final boolean disableDeviceTimeSynchronization = params.disableDeviceTimeSynchronization;

                                // pendingFlow is always null; the parameters built here are never used
                                if (pendingFlow != null) {
                                    authMode.getVehicleModel();
                                    new ConnectionParams.ConnectionParamsBuilder(pendingFlow, 244).build();
                                }
                                // RCK_2 gets a TimeSyncWorker and every other model a
                                // TimeSyncHandler. Only the handler receives
                                // disableDeviceTimeSynchronization, so that flag has no effect for
                                // RCK_2. Both builders get the same 244 argument.
                                return device.connect(
                                        authMode.getVehicleModel() == VehicleModel.RCK_2
                                                ? new ConnectionParams.ConnectionParamsBuilder(new TimeSyncWorker(vehicleStore, dataSyncer, vehicleRepository, deviceCache, apiClient, authMode), 244).build()
                                                : new ConnectionParams.ConnectionParamsBuilder(new TimeSyncHandler(vehicleStore, dataSyncer, vehicleRepository, deviceCache, apiClient, authMode, disableDeviceTimeSynchronization), 244).build())
                                        .map(connectResult -> OperationResult.SUCCESSFUL);
                            })
                            .timeout(Flowable.timer(params.timeout, params.timeUnit), result -> Flowable.never())
                            .onErrorResumeNext(error -> {
                                // The timeout above starts its timer on subscription and limits
                                // only the first item, because each later item's indicator is
                                // Flowable.never(). For example, with timeout(10, SECONDS) and no
                                // result within ten seconds, RxJava emits TimeoutException, which
                                // is handled here.
                                if (error instanceof AuthenticationFailure) {
                                    return Flowable.error(KaaSBleAuthenticationException::new);
                                } else if (error instanceof BleDisconnectedException) {
                                    return Flowable.error(KaaSBleDisconnectedException::new);
                                } else if (error instanceof TimeoutException) {
                                    // without a scan result the vehicle was never found
                                    if (scanned) {
                                        // Example: a ten-second timeout that fires after the scan
                                        // found the device but before connect finished gives
                                        // KaaSBleConnectionTimeoutException(10). Only the raw
                                        // count is passed, not its unit.
                                        return Flowable.error(new KaaSBleConnectionTimeoutException(params.timeout));
                                    } else {
                                        return Flowable.error(KaaSBleScanDeviceNotFoundException::new);
                                    }
                                } else {
                                    // Every other scan or connect failure is wrapped in a generic
                                    // KaaSBleException. Errors from getSelectedVirtualKey occur
                                    // outside this inner chain and reach the subscriber unmapped.
                                    return Flowable.error(new KaaSBleException(error));
                                }
                            });
                })
                .doOnSubscribe(subscription -> connectionStarted.set(DateTime.now()))
                .doOnNext(operationResult -> Plop.d("[SPEED] [COMPLETE CONNECTION] [%s]",
                        BleUtils.formatInterval(connectionStarted.get(), DateTime.now())));
    }

    @Override
    protected final String getTag() {
        return "ConnectVehicle";
    }

    /**
     * Immutable options for one connection attempt, created only through Builder because the
     * constructor is private. timeUnit must be set, since Flowable.timer rejects a null unit with
     * NullPointerException when buildMaybe assembles the chain.
     */
    public static final class Params {
        private final long timeout;
        private final TimeUnit timeUnit;
        private final boolean disableDeviceTimeSynchronization;

        private Params(long timeout, TimeUnit timeUnit, boolean disableDeviceTimeSynchronization) {
            this.timeout = timeout;
            this.timeUnit = timeUnit;
            this.disableDeviceTimeSynchronization = disableDeviceTimeSynchronization;
        }

        @Override
        public final String toString() {
            return new StringBuilder("Params{timeout=").append(timeout).append(", timeUnit=").append(timeUnit)
                    .append(", disableDeviceTimeSynchronization=").append(disableDeviceTimeSynchronization).append('}').toString();
        }

        /**
         * Unset fields keep Java defaults: timeout 0, a null timeUnit and a false disable flag,
         * which leaves time synchronisation enabled. Each build call copies the current values
         * into a new Params.
         */
        public static final class Builder {
            private long timeout;
            private TimeUnit timeUnit;
            private boolean disableDeviceTimeSynchronization;

            public final Builder timeout(long timeout, TimeUnit timeUnit) {
                this.timeout = timeout;
                this.timeUnit = timeUnit;
                return this;
            }

            public final Params build() {
                return new Params(timeout, timeUnit, disableDeviceTimeSynchronization);
            }

            public final Builder disableDeviceTimeSynchronization(boolean disableDeviceTimeSynchronization) {
                this.disableDeviceTimeSynchronization = disableDeviceTimeSynchronization;
                return this;
            }
        }
    }
}
