/*
 * Provider that builds a BleClientImpl from a device-manager provider and an RxBleClient provider.
 * Each get pulls both dependencies afresh and makes a new client, so keeping one shared instance
 * is left to the DoubleCheck wrapper the component puts around it.
 */
package app.ble;

import com.polidea.rxandroidble2.RxBleClient;

import javax.inject.Provider;

import app.device.DeviceManager;

public final class BleClientFactory implements Provider<BleClientImpl> {
    private final Provider<DeviceManager> deviceManagerProvider;
    private final Provider<RxBleClient> clientProvider;

    public BleClientFactory(Provider<DeviceManager> deviceManagerProvider, Provider<RxBleClient> clientProvider) {
        this.deviceManagerProvider = deviceManagerProvider;
        this.clientProvider = clientProvider;
    }

    @Override
    public BleClientImpl get() {
        return newBleClientImpl(deviceManagerProvider.get(), clientProvider.get());
    }

    public static BleClientFactory create(Provider<DeviceManager> deviceManagerProvider, Provider<RxBleClient> clientProvider) {
        return new BleClientFactory(deviceManagerProvider, clientProvider);
    }

    /**
     * Static path that builds a client from dependencies already in hand; get delegates here.
     */
    public static BleClientImpl newBleClientImpl(DeviceManager deviceManager, RxBleClient client) {
        return new BleClientImpl(deviceManager, client);
    }

}
