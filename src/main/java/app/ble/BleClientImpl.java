/*
 * Concrete client over RxAndroidBle. It maps the library's adapter states to ClientState, scans
 * until the first advertisement whose name matches, and obtains devices from the shared
 * DeviceManager. That manager receives the RxBleClient in the constructor, before any method can
 * run. Each match becomes a ScannedDevice holding the manager's device for that MAC, its RSSI and
 * a type guessed from the name.
 */
package app.ble;

import com.solraria.kaas.logging.Plop;
import com.polidea.rxandroidble2.RxBleClient;
import com.polidea.rxandroidble2.scan.ScanFilter;
import com.polidea.rxandroidble2.scan.ScanResult;
import com.polidea.rxandroidble2.scan.ScanSettings;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import app.device.DeviceManager;
import app.scan.ScannedDevice;

public class BleClientImpl extends app.ble.BleClient {

    private final DeviceManager deviceManager;
    private final RxBleClient client;

    /**
     * A null name never matches, and case is ignored, so "lock" matches a filter of "LOCK".
     */
    private static boolean matchesName(String devNameFilter, ScanResult result) {
        String deviceName = result.getBleDevice().getName();
        return BleUtils.isNotNull(deviceName) && deviceName.equalsIgnoreCase(devNameFilter);
    }

    private static ScannedDevice toScanResult(DeviceManager deviceManager, ScanResult result) {
        String deviceName = result.getBleDevice().getName();
        String macAddress = result.getBleDevice().getMacAddress();
        // Guard for results that reach the mapper without a name; the name filter in scanForDevice
        // already drops those.
        if (BleUtils.isNull(deviceName)) {
            throw new IllegalArgumentException("Filter function provided a null device name");
        }
        BleDevice device = deviceManager.getDevice(macAddress, deviceName);
        int rssi = result.getRssi();
        return new ScannedDevice(device, rssi, classifyDeviceType(deviceName));
    }

    BleClientImpl(DeviceManager deviceManager, RxBleClient client) {
        this.deviceManager = deviceManager;
        this.client = client;
        deviceManager.attach(client);
    }

    @Override
    public Flowable<ClientState> observeState() {
        // startWith puts the current state first, so a new subscriber learns it at once; with
        // DROP, changes that arrive while downstream has no outstanding request are lost.
        return client.observeStateChanges()
                .startWith(client.getState())
                .toFlowable(BackpressureStrategy.DROP)
                .map(BleClientImpl::toClientState);
    }

    @Override
    public Single<ScannedDevice> scanForDevice(String deviceName) {
        Plop.d("Scanning device %s...", deviceName);
        ScanSettings settings = new ScanSettings.Builder()
                .setScanMode(2)
                .setCallbackType(1)
                .build();
        // An empty filter lets every advertisement through; the name check happens in the Rx
        // filter below.
        ScanFilter filter = new ScanFilter.Builder().build();
        return client.scanBleDevices(settings, filter)
                .subscribeOn(Schedulers.computation())
                .filter(deviceNameFilter(deviceName))
                .firstOrError()
                .map(scanResultMapper(deviceManager));
    }

    @Override
    public BleDevice getDevice(String macAddress) {
        return deviceManager.getDevice(macAddress, null);
    }

    /**
     * String.matches must cover the whole name. For example, "RCK" plus 15 letters or digits gives
     * RemoteCloudKeyGenTwo, while "ACCM" followed by any upper-case letter falls through to Other;
     * a null name throws.
     */
    public static BleDevice.DeviceType classifyDeviceType(String name) {
        if (name.matches("^[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{12}") ||
                (name.matches("ACCM[a-z0-9]{16}"))) {
            return BleDevice.DeviceType.Rabbit;
        }
        if (name.matches("RCK[a-zA-Z0-9]{15}")) {
            return BleDevice.DeviceType.RemoteCloudKeyGenTwo;
        }
        return BleDevice.DeviceType.Other;
    }

    public static ClientState toClientState(RxBleClient.State entity) {
        switch (entity) {
            case BLUETOOTH_NOT_AVAILABLE:
                return ClientState.BLUETOOTH_NOT_AVAILABLE;
            case LOCATION_PERMISSION_NOT_GRANTED:
                return ClientState.LOCATION_PERMISSION_NOT_GRANTED;
            case BLUETOOTH_NOT_ENABLED:
                return ClientState.BLUETOOTH_NOT_ENABLED;
            case LOCATION_SERVICES_NOT_ENABLED:
                return ClientState.LOCATION_SERVICES_NOT_ENABLED;
            // Any state not listed, which includes the library's READY, maps to READY.
            default:
                return ClientState.READY;
        }
    }

    public static Predicate<ScanResult> deviceNameFilter(String deviceName) {
        return result -> matchesName(deviceName, result);
    }

    public static Function<ScanResult, ScannedDevice> scanResultMapper(DeviceManager deviceManager) {
        return result -> toScanResult(deviceManager, result);
    }

}
