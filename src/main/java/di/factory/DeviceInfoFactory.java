package di.factory;

import ci.a_2;
import storage.CacheRepository;
import storage.LockStore;
import yg.b_2;

/**
 * Provides the LockStore as a CacheRepository; the null check applies to the store itself.
 */
public final class DeviceInfoFactory implements a_2<CacheRepository> {

    private final AppModule module;

    private final a_2<LockStore> provider;

    /**
     * Instances come only from create.
     */
    private DeviceInfoFactory(AppModule module, a_2<LockStore> provider) {
        this.module = module;
        this.provider = provider;
    }

    @Override
    public CacheRepository get() {
        return b_2.c(module.provideDeviceInfo(provider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static DeviceInfoFactory create(AppModule module,
            a_2<LockStore> provider) {
        return new DeviceInfoFactory(module, provider);
    }
}
