/*
 * Builds a RestApiClient on demand from eight injected providers. The constructor is private and
 * only stores the providers, so instances come from the static create method. Each get call pulls
 * one value from every provider, unboxes the timeout and retry count, and passes all eight to a
 * new RestApiClient.
 */
package com.solraria.kaas.core.repository.net;

import dagger.internal.Factory;

import javax.inject.Provider;

import java.util.List;

import app.client.HeaderBundle;
import app.client.LogLevel;

import app.model2.VirtualKeyModel;
import app.model2.EcuMessageModel;
import app.model2.RtcSyncModel;

/**
 * Builds a RestApiClient from the values of the injected providers.
 */
public final class RepositoryFactory implements Factory
{

    private final Provider<VirtualKeyModel> configProvider;
    private final Provider<EcuMessageModel> keyProvider;
    private final Provider<RtcSyncModel> sessionProvider;
    private final Provider<Long> timeoutProvider;
    private final Provider<Integer> retriesProvider;
    private final Provider<List<Throwable>> errorsProvider;
    private final Provider<LogLevel> storeProvider;
    private final Provider<HeaderBundle> clientProvider;

    /**
     * Reachable only through create, which passes its arguments through in the same order.
     */
    private RepositoryFactory(
            Provider<VirtualKeyModel> configProvider,
            Provider<EcuMessageModel> keyProvider,
            Provider<RtcSyncModel> sessionProvider,
            Provider<Long> timeoutProvider,
            Provider<Integer> retriesProvider,
            Provider<List<Throwable>> errorsProvider,
            Provider<LogLevel> storeProvider,
            Provider<HeaderBundle> clientProvider)
    {
        this.configProvider = configProvider;
        this.keyProvider = keyProvider;
        this.sessionProvider = sessionProvider;
        this.timeoutProvider = timeoutProvider;
        this.retriesProvider = retriesProvider;
        this.errorsProvider = errorsProvider;
        this.storeProvider = storeProvider;
        this.clientProvider = clientProvider;
    }
    
    /**
     * Returns Object because the raw Factory type is implemented, so callers cast the result to
     * reach RestApiClient members.
     */
    @Override
    public final Object get()
    {
        
        VirtualKeyModel configModel = configProvider.get();
        EcuMessageModel keyModel = keyProvider.get();
        RtcSyncModel sessionModel = sessionProvider.get();
        // Unboxing here means that a provider yielding null for the timeout or retry count makes
        // get throw a NullPointerException.
        long timeout = this.timeoutProvider.get().longValue();
        int retries = this.retriesProvider.get().intValue();
        List<Throwable> errors = this.errorsProvider.get();
        LogLevel mobileConfig = this.storeProvider.get();
        HeaderBundle client = this.clientProvider.get();
        
        // Arguments follow the field order: the three models, then timeout, retries, the error
        // list, the log level and the header bundle.
        RestApiClient restApi = new RestApiClient(configModel,keyModel, sessionModel,
                timeout, retries,
                errors, mobileConfig,
                client);
        
        
        // Nothing is cached, so every get call pulls fresh provider values and returns a separate
        // client.
        return restApi;
    }
    
    /**
     * The eight provider element types all differ, so passing them in the wrong order fails to
     * compile rather than miswiring the client.
     */
    public static RepositoryFactory create(
            Provider<VirtualKeyModel> configProvider,
            Provider<EcuMessageModel> keyProvider,
            Provider<RtcSyncModel> sessionProvider,
            Provider<Long> timeoutProvider,
            Provider<Integer> retriesProvider,
            Provider<List<Throwable>> errorsProvider,
            Provider<LogLevel> storeProvider,
            Provider<HeaderBundle> clientProvider){
        
        
        return new RepositoryFactory(configProvider,keyProvider,sessionProvider,timeoutProvider,retriesProvider,
                errorsProvider,storeProvider,clientProvider
                );
        
    }
    
}
