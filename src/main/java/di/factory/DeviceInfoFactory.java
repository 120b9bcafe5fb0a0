/*
 * Dagger factory for CacheRepository. get fetches a LockStore from the provider and passes it
 * through AppModule.provideDeviceInfo, which returns it unchanged, so the result is that same
 * LockStore; a null LockStore makes get throw NullPointerException.
 */
package di.factory;

import dagger.internal.Factory;
import javax.inject.Provider;
import app.cache.CacheRepository;
import app.cache.LockStore;
import dagger.internal.Preconditions;

public final class DeviceInfoFactory implements Factory<CacheRepository> {

    private final AppModule module;

    private final Provider<LockStore> provider;

    private DeviceInfoFactory(AppModule module, Provider<LockStore> provider) {
        this.module = module;
        this.provider = provider;
    }

    @Override
    public CacheRepository get() {
        return Preconditions.checkNotNull(module.provideDeviceInfo(provider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static DeviceInfoFactory create(AppModule module,
            Provider<LockStore> provider) {
        return new DeviceInfoFactory(module, provider);
    }
}
