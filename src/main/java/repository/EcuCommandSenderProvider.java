/*
 * Injection provider that builds a new EcuCommandSenderHolder on each get(), drawing a RestApi,
 * EcuCommandStore and RecordMapper from their own providers at that moment. The constructor is
 * private, so create() is the only way to get one. Because the raw Provider type is implemented,
 * get() returns Object and callers must cast it.
 */
package repository;

import javax.inject.Provider;

import com.solraria.kaas.core.repository.net.RestApi;

import app.model.RecordMapper;
import local.EcuCommandStore;

public final class EcuCommandSenderProvider implements Provider {
    private final Provider<RestApi> apiProvider;
    private final Provider<EcuCommandStore> commandStoreProvider;
    private final Provider<RecordMapper> encoderProvider;

    private EcuCommandSenderProvider(Provider<RestApi> apiProvider, Provider<EcuCommandStore> commandStoreProvider,
                                     Provider<RecordMapper> encoderProvider) {
        this.apiProvider = apiProvider;
        this.commandStoreProvider = commandStoreProvider;
        this.encoderProvider = encoderProvider;
    }

    @Override
    public final Object get() {
        // Every get() asks all three providers again, so whether holders share the same store or
        // api depends on how those providers are scoped.
        Object result = new EcuCommandSenderHolder(apiProvider.get(), commandStoreProvider.get(), encoderProvider.get());
        return result;
    }

    public static EcuCommandSenderProvider create(Provider<RestApi> apiProvider,
                                                  Provider<EcuCommandStore> commandStoreProvider,
                                                  Provider<RecordMapper> encoderProvider) {
        return new EcuCommandSenderProvider(apiProvider, commandStoreProvider, encoderProvider);
    }
}
