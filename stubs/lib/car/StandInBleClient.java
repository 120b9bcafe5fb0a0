// Stand-in for RxAndroidBle's client over a real Bluetooth adapter, which can't be had here (the
// library's mock client isn't served either): the cars in reach are the StandInCars that a test
// parks (StandInCar.park); a scan finds them by their advertised name. The app takes this client
// when the system property galnotec.bleClient names this class (app.ble.ClientComponent.AppModule).
package car;

import android.content.Context;

import com.polidea.rxandroidble2.RxBleClient;
import com.polidea.rxandroidble2.RxBleDevice;
import com.polidea.rxandroidble2.RxBleScanResult;
import com.polidea.rxandroidble2.scan.BackgroundScanner;
import com.polidea.rxandroidble2.scan.IsConnectable;
import com.polidea.rxandroidble2.scan.ScanCallbackType;
import com.polidea.rxandroidble2.scan.ScanFilter;
import com.polidea.rxandroidble2.scan.ScanResult;
import com.polidea.rxandroidble2.scan.ScanSettings;

import io.reactivex.Observable;

import java.util.Collections;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

/** Only the members that the app's Bluetooth client calls do work; the others are not supported. */
public class StandInBleClient extends RxBleClient {

    public StandInBleClient(Context context) {
    }

    /** The device of a parked car with this MAC address (a device out of reach is still known). */
    @Override
    public RxBleDevice getBleDevice(String macAddress) {
        StandInCar car = StandInCar.byMacAddress(macAddress);
        return car == null ? new StandInBleDevice(null, macAddress) : car.device();
    }

    /** Each parked car in reach advertises about every 100 ms, until the scan is disposed. */
    @Override
    public Observable<ScanResult> scanBleDevices(ScanSettings settings, ScanFilter... filters) {
        // Settings and filters are ignored, and each tick reports every parked car in reach with a
        // fixed RSSI of -60, whereas RxAndroidBle applies them to a real scan.
        return Observable.interval(0, 100, TimeUnit.MILLISECONDS)
                .concatMapIterable(tick -> StandInCar.inReach())
                .map(car -> new ScanResult(car.device(), -60, System.nanoTime(), ScanCallbackType.CALLBACK_TYPE_ALL_MATCHES,
                        null, IsConnectable.CONNECTABLE));
    }

    @Override
    public Observable<State> observeStateChanges() {
        return Observable.never();
    }

    @Override
    public State getState() {
        // Always READY and never changing, unlike RxAndroidBle, which follows the adapter,
        // location services and permissions.
        return State.READY;
    }

    @Override
    public boolean isScanRuntimePermissionGranted() {
        // Always true here; RxAndroidBle checks the runtime permissions.
        return true;
    }

    @Override
    public boolean isConnectRuntimePermissionGranted() {
        return true;
    }

    @Override
    public Set<RxBleDevice> getBondedDevices() {
        return Collections.emptySet();
    }

    @Override
    public Set<RxBleDevice> getConnectedPeripherals() {
        throw new UnsupportedOperationException();
    }

    @Override
    public Observable<RxBleScanResult> scanBleDevices(UUID... filterServiceUUIDs) {
        throw new UnsupportedOperationException();
    }

    @Override
    public BackgroundScanner getBackgroundScanner() {
        throw new UnsupportedOperationException();
    }

    @Override
    public String[] getRecommendedScanRuntimePermissions() {
        return new String[0];
    }

    @Override
    public String[] getRecommendedConnectRuntimePermissions() {
        return new String[0];
    }
}
