/*
 * Dagger factory handing out the RxBleConnection held by the ConnectionModule. Both get and the
 * static provideRxBleConnection read the same module field, so every call returns that one
 * connection.
 */
package app.link;

import com.polidea.rxandroidble2.RxBleConnection;

import dagger.internal.Factory;

public final class RxBleConnectionFactory implements Factory<RxBleConnection> {
    private final ConnectionModule module;

    public RxBleConnectionFactory(ConnectionModule module) {
        this.module = module;
    }

    @Override
    public RxBleConnection get() {
        return provideRxBleConnection(module);
    }

    public static RxBleConnectionFactory create(ConnectionModule module) {
        return new RxBleConnectionFactory(module);
    }

    /**
     * Usable without a factory instance, by code that holds only the module.
     */
    public static RxBleConnection provideRxBleConnection(ConnectionModule module) {
        return module.provideRxBleConnection();
    }
}
