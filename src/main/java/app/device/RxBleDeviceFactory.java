/*
 * Each get() calls provideRxBleDevice again, so every call asks the module's client anew for the
 * device at the module's address.
 */
package app.device;

import com.polidea.rxandroidble2.RxBleDevice;

import dagger.internal.Factory;

public final class RxBleDeviceFactory implements Factory<RxBleDevice> {
    private final DeviceModule module;

    public RxBleDeviceFactory(DeviceModule module) {
        this.module = module;
    }

    @Override
    public RxBleDevice get() {
        return module.provideRxBleDevice();
    }

    public static RxBleDeviceFactory create(DeviceModule module) {
        return new RxBleDeviceFactory(module);
    }
}
