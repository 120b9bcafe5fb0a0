/*
 * Returns the module's MAC address on every get(); the module is fixed at construction, so the
 * value never changes.
 */
package app.device;

import dagger.internal.Factory;

public final class MacAddressFactory implements Factory<String> {
    private final DeviceModule module;

    public MacAddressFactory(DeviceModule module) {
        this.module = module;
    }

    @Override
    public String get() {
        return module.provideMacAddress();
    }

    public static MacAddressFactory create(DeviceModule module) {
        return new MacAddressFactory(module);
    }
}
