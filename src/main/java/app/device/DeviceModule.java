/*
 * Holds the address and client given at construction. The MAC factory returns the address, and the
 * device factory asks the client for the device at that address on each call.
 */
package app.device;

import com.polidea.rxandroidble2.RxBleClient;
import com.polidea.rxandroidble2.RxBleDevice;

/**
 * What a device component is built from: the device's MAC address and the client that reaches it.
 */
public class DeviceModule {
    private final String macAddress;
    private final RxBleClient client;

    public DeviceModule(String macAddress, RxBleClient client) {
        this.macAddress = macAddress;
        this.client = client;
    }

    String provideMacAddress() {
        return macAddress;
    }

    RxBleDevice provideRxBleDevice() {
        return client.getBleDevice(macAddress);
    }
}
