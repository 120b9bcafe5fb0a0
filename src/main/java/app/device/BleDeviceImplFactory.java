/*
 * Builds a new BleDeviceImpl on each get(), resolving the client, state relay, RxBleDevice and MAC
 * address from their providers at that moment. The connection builder provider is passed on
 * unresolved, so the device can draw a fresh builder for every link it opens. No instance is
 * cached here, so sharing one device per address depends on the caller keeping it.
 */
package app.device;

import com.jakewharton.rxrelay2.BehaviorRelay;
import com.polidea.rxandroidble2.RxBleClient;
import com.polidea.rxandroidble2.RxBleDevice;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.ble.Connection;
import app.link.ConnectionComponent;

public final class BleDeviceImplFactory implements Factory<BleDeviceImpl> {
    private final Provider<RxBleClient> clientProvider;
    private final Provider<BehaviorRelay<Connection.State>> stateProvider;
    private final Provider<ConnectionComponent.Builder> connectionBuilderProvider;
    private final Provider<RxBleDevice> deviceProvider;
    private final Provider<String> macProvider;

    public BleDeviceImplFactory(Provider<RxBleClient> clientProvider,
                                Provider<BehaviorRelay<Connection.State>> stateProvider,
                                Provider<ConnectionComponent.Builder> connectionBuilderProvider,
                                Provider<RxBleDevice> deviceProvider, Provider<String> macProvider) {
        this.clientProvider = clientProvider;
        this.stateProvider = stateProvider;
        this.connectionBuilderProvider = connectionBuilderProvider;
        this.deviceProvider = deviceProvider;
        this.macProvider = macProvider;
    }

    @Override
    public BleDeviceImpl get() {
        // Each provider is called once per get(), so a provider that builds anew gives each device
        // its own relay and RxBleDevice.
        return new BleDeviceImpl(clientProvider.get(), stateProvider.get(), connectionBuilderProvider,
                deviceProvider.get(), macProvider.get());
    }

    public static BleDeviceImplFactory create(Provider<RxBleClient> clientProvider,
                                              Provider<BehaviorRelay<Connection.State>> stateProvider,
                                              Provider<ConnectionComponent.Builder> connectionBuilderProvider,
                                              Provider<RxBleDevice> deviceProvider, Provider<String> macProvider) {
        // A static entry point equivalent to the constructor.
        return new BleDeviceImplFactory(clientProvider, stateProvider, connectionBuilderProvider, deviceProvider, macProvider);
    }
}
