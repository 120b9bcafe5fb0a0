package app.device;

import com.polidea.rxandroidble2.RxBleClient;

import java.util.Map;

import javax.inject.Provider;

import app.ble.BleDevice;

/**
 * Keeps one device component per MAC address, so every lookup of a device gives the same BleDevice
 * and its connection state.
 */
public class DeviceManager {
    private final Map<String, DeviceComponent> registry;
    private final Provider<DeviceComponent.Builder> builderProvider;
    private RxBleClient client;

    public DeviceManager(Map<String, DeviceComponent> registry, Provider<DeviceComponent.Builder> builderProvider) {
        this.registry = registry;
        this.builderProvider = builderProvider;
    }

    /**
     * The client that the devices are reached through (the BLE client hands in its own).
     */
    public synchronized void attach(RxBleClient client) {
        this.client = client;
    }

    /**
     * The name is what a scan saw; devices are kept by MAC address alone.
     */
    public synchronized BleDevice getDevice(String macAddress, String name) {
        DeviceComponent component = registry.get(macAddress);
        if (component == null) {
            component = builderProvider.get().deviceModule(new DeviceModule(macAddress, client)).build();
            registry.put(macAddress, component);
        }
        return component.device();
    }
}
