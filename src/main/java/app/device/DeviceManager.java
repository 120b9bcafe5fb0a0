/*
 * Lookups and registration run under the instance lock, so the two maps change together. A
 * component is built only when a name is given. attach must come first, because the DeviceModule
 * keeps whatever client is current when it is made.
 */
package app.device;

import com.polidea.rxandroidble2.RxBleClient;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.inject.Provider;

import app.ble.BleDevice;

/**
 * Keeps one device component per MAC address, so every lookup of a device gives the same BleDevice
 * and its connection state.
 */
public class DeviceManager {
    private final Map<String, DeviceComponent> registry;
    /**
     * Maps a lower-cased advertised name to a MAC address; a later scan reporting the same name
     * replaces the entry.
     */
    private final Map<String, String> macByName = new HashMap<>();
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
     * A scan (a name given) registers the device under its MAC address and, ignoring case, its
     * advertised name. Without a name the key is a MAC address or a name that a scan saw (the use
     * cases ask by the key's Bluetooth name); a device that no scan has seen gives null.
     */
    public synchronized BleDevice getDevice(String macAddress, String name) {
        DeviceComponent component = registry.get(macAddress);
        if (component == null && name == null) {
            // For example, getDevice("Car-7", null) misses the registry, looks up "car-7" here and
            // returns the device registered under that MAC. MAC keys themselves must match
            // exactly, including case.
            String known = macAddress == null ? null : macByName.get(macAddress.toLowerCase(Locale.ROOT));
            component = known == null ? null : registry.get(known);
            return component == null ? null : component.device();
        }
        if (component == null) {
            component = builderProvider.get().deviceModule(new DeviceModule(macAddress, client)).build();
            registry.put(macAddress, component);
        }
        // The name is recorded even when the component already existed, so the newest name seen
        // for an address always leads to it.
        if (name != null) {
            macByName.put(name.toLowerCase(Locale.ROOT), macAddress);
        }
        return component.device();
    }
}
