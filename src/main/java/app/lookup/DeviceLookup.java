/*
 * Builds a function for RxJava's flatMap over a BleClient. For each key, a device id the client
 * already knows yields the key at once. Otherwise a scan by that id runs, and its result is
 * replaced by the key.
 */
package app.lookup;

import app.ble.BleClient;
import app.model.dto.AuthMode;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

/**
 * Makes the device of a virtual key known to the client before the caller asks for it: a device
 * that no scan has seen yet is scanned for by the key's Bluetooth name. Emits the key; fails when
 * the scan fails.
 */
public final class DeviceLookup {
    private DeviceLookup() {
    }

    public static Function<AuthMode, SingleSource<AuthMode>> lookup(BleClient client) {
        // getDevice is checked each time the function is applied to a key, not when lookup is
        // called. The scan's own value is discarded, so downstream always receives the same key
        // object.
        return key -> client.getDevice(key.getDeviceId()) != null
                ? Single.just(key)
                : client.scanForDevice(key.getDeviceId()).map(found -> key);
    }
}
