/*
 * Checks whether the selected vehicle is within BLE range by scanning for it under a caller-given
 * time limit. buildSingle verifies that the client session is open, takes the selected virtual key
 * and scans for its VIN. Any scan result maps to VISIBLE, a timeout maps to NOT_VISIBLE, and other
 * errors pass through. A start time is set on subscribe and read on success to log how long the
 * whole chain took.
 */
package app.usecase;

import app.model.dto.AuthMode;
import app.ble.BleClient;
import app.ble.BleUtils;
import app.cache.CacheRepository;
import app.manager.VirtualKeyManager;
import app.operation.Operation;
import app.operation.SessionTarget.TargetSessionFactory;
import app.scan.ScannedDevice;
import prefs.store.ClientFactory;
import app.virtualkey.Visibility;
import io.reactivex.Single;
import io.reactivex.SingleSource;

import com.solraria.kaas.library.exception.SessionClosedException;
import com.solraria.kaas.logging.Plop;

import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicReference;

import org.joda.time.DateTime;

public class ScanVehicleAction extends SessionAwareOperation {

    private final ClientFactory sessionManager;

    private final BleClient deviceManager;

    private final VirtualKeyManager requestRunner;

    ScanVehicleAction(
            CacheRepository cacheRepository,
           TargetSessionFactory targetSessionFactory,
           ClientFactory clientFactory, BleClient bleClient, VirtualKeyManager virtualKeyManager) {

        super(cacheRepository);
        this.requestRunner = virtualKeyManager;
        this.sessionManager = clientFactory;
        this.deviceManager = bleClient;
    }

    @Override
    public final Single<Visibility> buildSingle(final Object payload) {
        // The payload must be a ScanParams; any other type throws ClassCastException.
        final ScanParams params = (ScanParams) payload;
        boolean isSessionOpen = sessionManager.isInState(ClientFactory.State.SESSION_OPEN);
        if(!isSessionOpen) {
            return Single.error(new SessionClosedException("SDK session is closed, call KAAS#openSession() first"));
        }

        // A new reference is made on each build, so each returned Single keeps its own start time,
        // and subscribing the same Single again overwrites it. The logged time covers the key
        // lookup as well as the scan. Only successes are logged, and NOT_VISIBLE counts as a
        // success.
        AtomicReference<DateTime> started = new AtomicReference<>();
        return requestRunner.getSelectedVirtualKey().flatMap(vin -> scanWithTimeout(deviceManager, params.timeout, params.timeUnit, vin))
                .doOnSubscribe(disposable -> recordStart(started, disposable))
                .doOnSuccess(result -> logDuration(started, result));
    }

    private static SingleSource<Visibility> scanWithTimeout(final BleClient deviceManager, long timeout, TimeUnit timeUnit, final AuthMode vin) {
        // The timeout bounds only the scan, not the key lookup before it.
        return deviceManager.scanForDevice(vin.getVin())
                .timeout(timeout, timeUnit)
                .map(ScanVehicleAction::toVisibleState).onErrorResumeNext(ScanVehicleAction::mapError);
    }

    /**
     * Any scan result counts as visible; its contents are not inspected.
     */
    private static Visibility toVisibleState(ScannedDevice scanResult) {
        return Visibility.VISIBLE;
    }

    /**
     * Only a TimeoutException, which Single.timeout raises when time runs out, becomes
     * NOT_VISIBLE; every other failure stays an error.
     */
    private static SingleSource<Visibility> mapError(final Throwable throwable) {
        if (throwable instanceof TimeoutException) {
            return Single.just(Visibility.NOT_VISIBLE);
        }

        return Single.error(throwable);
    }

    private static void recordStart(AtomicReference<DateTime> started, Disposable disposable) {
        started.set(new DateTime());
    }

    private static void logDuration(AtomicReference<DateTime> started, Visibility result) {
        Plop.d("[SPEED] [SCAN VEHICLE] [%s]", BleUtils.formatInterval(started.get(), new DateTime()));
    }

    @Override
    public Operation createStream(Object payload) {
        return super.createStream(payload);
    }

    @Override
    protected final String getTag() {
        return "ScanVehicle";
    }

    public static final class ScanParams {

        /**
         * Passed unchanged, with timeUnit, to Single.timeout for the scan.
         */
        private final long timeout;

        private final TimeUnit timeUnit;

        private ScanParams(long timeout, TimeUnit timeUnit) {

            this.timeout = timeout;
            this.timeUnit = timeUnit;
        }

        public static ScanParams of(long timeout, TimeUnit timeUnit) {
            return new ScanParams(timeout, timeUnit);
        }

        @Override
        public String toString() {
            return "Params{" + "timeout=" + timeout + ", timeUnit=" + timeUnit + '}';
        }
    }
}
