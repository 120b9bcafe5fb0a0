package repository;

import ci.a_2;

import com.solraria.kaas.core.repository.net.RestApi;

import app.model.RecordMapper;
import store.EcuCommandStore;

/**
 * Builds a new EcuCommandSenderHolder on each get from three separate providers.
 */
public final class EcuCommandSenderProvider implements a_2 {
    private final a_2<RestApi> apiProvider;
    private final a_2<EcuCommandStore> commandStoreProvider;
    private final a_2<RecordMapper> encoderProvider;

    private EcuCommandSenderProvider(a_2<RestApi> apiProvider, a_2<EcuCommandStore> commandStoreProvider,
                                     a_2<RecordMapper> encoderProvider) {
        this.apiProvider = apiProvider;
        this.commandStoreProvider = commandStoreProvider;
        this.encoderProvider = encoderProvider;
    }

    @Override
    public final Object get() {
        // All three dependencies are fetched fresh on every get, so the holders it builds do not
        // share a cached instance from this provider.
        Object result = new EcuCommandSenderHolder(apiProvider.get(), commandStoreProvider.get(), encoderProvider.get());
        return result;
    }

    /**
     * Static factory used in place of the private constructor; the argument order is api, store,
     * encoder.
     */
    public static EcuCommandSenderProvider create(a_2<RestApi> apiProvider,
                                                  a_2<EcuCommandStore> commandStoreProvider,
                                                  a_2<RecordMapper> encoderProvider) {
        return new EcuCommandSenderProvider(apiProvider, commandStoreProvider, encoderProvider);
    }
}
