/*
 * Abstract Bluetooth LE client: callers watch adapter readiness, scan for one device by name, or
 * look a device up by MAC address.
 */
package app.ble;

import android.content.Context;

import io.reactivex.Flowable;
import io.reactivex.Single;

import app.scan.ScannedDevice;

public abstract class BleClient {

    /**
     * Each call builds a new component graph, so two calls give clients with separate device
     * managers.
     */
    public static BleClient create(Context context) {
        return DaggerBleComponent.builder()
                .clientModule(new ClientComponent.AppModule(context))
                .build()
                .provideClient();
    }

    public abstract Flowable<ClientState> observeState();

    public abstract Single<ScannedDevice> scanForDevice(String deviceName);

    public abstract BleDevice getDevice(String macAddress);

    public enum ClientState {
        BLUETOOTH_NOT_AVAILABLE,
        LOCATION_PERMISSION_NOT_GRANTED,
        BLUETOOTH_NOT_ENABLED,
        LOCATION_SERVICES_NOT_ENABLED,
        READY
    }
}
