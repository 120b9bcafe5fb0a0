/*
 * Builds a DeviceManager on each get(), resolving the registry map at that moment. The builder
 * provider itself is handed on, so every newly seen address gets a fresh component builder.
 */
package app.device;

import java.util.Map;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceManagerFactory implements Factory<DeviceManager> {
    private final Provider<Map<String, DeviceComponent>> registryProvider;
    private final Provider<DeviceComponent.Builder> builderProvider;

    public DeviceManagerFactory(Provider<Map<String, DeviceComponent>> registryProvider,
                                Provider<DeviceComponent.Builder> builderProvider) {
        this.registryProvider = registryProvider;
        this.builderProvider = builderProvider;
    }

    @Override
    public DeviceManager get() {
        // Two managers from this factory share devices only if the registry provider returns the
        // same map.
        return new DeviceManager(registryProvider.get(), builderProvider);
    }

    public static DeviceManagerFactory create(Provider<Map<String, DeviceComponent>> registryProvider,
                                              Provider<DeviceComponent.Builder> builderProvider) {
        return new DeviceManagerFactory(registryProvider, builderProvider);
    }
}
