/*
 * Dagger factory for BleClient. Each get calls AppModule.provideLocalStore, which calls
 * BleClient.create with the Application every time, and a null result throws NullPointerException.
 */
package di.factory;

import app.ble.BleClient;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

// `LocalStoreFactory.java`: This class provides the `BleClient` from the AppModule.

public final class LocalStoreFactory implements
        Factory<BleClient> {

    private final AppModule module;

    private LocalStoreFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public BleClient get() {
        return Preconditions.checkNotNull(module.provideLocalStore(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static LocalStoreFactory create(AppModule module) {
        return new LocalStoreFactory(module);
    }
}
