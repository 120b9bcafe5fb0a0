/*
 * DeviceManager builds one per address, passing a DeviceModule to the builder before calling
 * build().
 */
package app.device;

import app.ble.BleDevice;

/**
 * Per-device graph: one BleDevice for one MAC address.
 */
public interface DeviceComponent {
    BleDevice device();

    interface Builder {
        Builder deviceModule(DeviceModule module);

        DeviceComponent build();
    }
}
