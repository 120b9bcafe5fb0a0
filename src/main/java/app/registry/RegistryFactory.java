/*
 * Dagger factory for the device registry map, kept as a single stateless factory instance.
 */
package app.registry;

import java.util.HashMap;
import java.util.Map;

import app.device.DeviceComponent;

import dagger.internal.Factory;

/**
 * Provides the device manager's registry: one device component per MAC address.
 */
public final class RegistryFactory implements Factory<Map<String, DeviceComponent>> {
    /**
     * Holder class: the instance is created on the first getInstance call.
     */
    private static final class InstanceHolder {
        private static final RegistryFactory INSTANCE = new RegistryFactory();
    }

    public static RegistryFactory getInstance() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    public Map<String, DeviceComponent> get() {
        // Every get returns a new empty HashMap, so whether callers share one map depends on how
        // the binding is scoped.
        return new HashMap<>();
    }
}
