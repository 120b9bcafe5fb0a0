package di.factory;

import app.ble.BleClient;
import ci.a_2;
import yg.b_2;

// `LocalStoreFactory.java`: This class provides the `BleClient` from the AppModule.

public final class LocalStoreFactory implements
        a_2<BleClient> {

    private final AppModule module;

    /**
     * Instances come only from create.
     */
    private LocalStoreFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public BleClient get() {
        // Each get calls BleClient.create again, so no instance is kept by this factory.
        return b_2.c(module.provideLocalStore(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static LocalStoreFactory create(AppModule module) {
        return new LocalStoreFactory(module);
    }
}
