/*
 * Immutable value that pairs a scanned BLE device with the signal strength and device type given
 * at construction.
 */
package app.scan;

import app.ble.BleDevice;

/**
 * A car found by a Bluetooth scan: its device, the signal strength and the kind of device that its
 * name tells.
 */
public final class ScannedDevice {

    private final BleDevice device;
    private final int rssi;
    private final BleDevice.DeviceType type;

    public ScannedDevice(BleDevice device, int rssi, BleDevice.DeviceType type) {
        this.device = device;
        this.rssi = rssi;
        this.type = type;
    }

    public BleDevice getDevice() {
        return device;
    }

    public int getRssi() {
        return rssi;
    }

    public BleDevice.DeviceType getType() {
        return type;
    }

    @Override
    public String toString() {
        // Prints only the type and rssi; the BleDevice itself is left out of the text.
        return "ScannedDevice{type=" + type + ", rssi=" + rssi + "}";
    }
}
