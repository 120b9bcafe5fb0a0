/*
 * Provider that asks AppModule for an RxBleClient on every get and fails with NullPointerException
 * if it gets null. The component does not memoize it, so each get triggers a fresh module call.
 */
package app.ble;

import com.polidea.rxandroidble2.RxBleClient;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RxBleClientProvider implements Provider<RxBleClient> {
    private final ClientComponent.AppModule module;

    public RxBleClientProvider(ClientComponent.AppModule module) {
        this.module = module;
    }

    @Override
    public RxBleClient get() {
        return provideRxBleClient(module);
    }

    public static RxBleClientProvider create(ClientComponent.AppModule module) {
        return new RxBleClientProvider(module);
    }

    public static RxBleClient provideRxBleClient(ClientComponent.AppModule instance) {
        return Preconditions.checkNotNull(instance.provideRxBleClient(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
