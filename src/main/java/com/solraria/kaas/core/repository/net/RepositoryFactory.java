package com.solraria.kaas.core.repository.net;

import ci.a_2;

import java.util.List;

import app.client.HeaderBundle;
import app.client.LogLevel;

import app.model2.VirtualKeyModel;
import app.model2.EcuMessageModel;
import app.model2.RtcSyncModel;

/**
 * Builds a RestApiClient from the values of the injected providers.
 */
public final class RepositoryFactory implements a_2
{

    private final a_2<VirtualKeyModel> configProvider;
    private final a_2<EcuMessageModel> keyProvider;
    private final a_2<RtcSyncModel> sessionProvider;
    private final a_2<Long> timeoutProvider;
    private final a_2<Integer> retriesProvider;
    private final a_2<List<Throwable>> errorsProvider;
    private final a_2<LogLevel> storeProvider;
    private final a_2<HeaderBundle> clientProvider;

    /**
     * Holds the suppliers only; nothing is read until get is called.
     */
    private RepositoryFactory(
            a_2<VirtualKeyModel> configProvider,
            a_2<EcuMessageModel> keyProvider,
            a_2<RtcSyncModel> sessionProvider,
            a_2<Long> timeoutProvider,
            a_2<Integer> retriesProvider,
            a_2<List<Throwable>> errorsProvider,
            a_2<LogLevel> storeProvider,
            a_2<HeaderBundle> clientProvider)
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
     * Builds a new RestApiClient on every call, reading each supplier afresh, so later changes to
     * supplied values reach only clients built afterwards.
     */
    @Override
    public final Object get()
    {
        
        VirtualKeyModel configModel = configProvider.get();
        EcuMessageModel keyModel = keyProvider.get();
        RtcSyncModel sessionModel = sessionProvider.get();
        // Unboxing throws a NullPointerException if the supplier yields null.
        long timeout = this.timeoutProvider.get().longValue();
        // Same unboxing rule applies to the retry count.
        int retries = this.retriesProvider.get().intValue();
        List<Throwable> errors = this.errorsProvider.get();
        LogLevel mobileConfig = this.storeProvider.get();
        HeaderBundle client = this.clientProvider.get();
        
        // Argument order must match the RestApiClient constructor; several parameters share a
        // type, so a swap would still compile.
        RestApiClient restApi = new RestApiClient(configModel,keyModel, sessionModel,
                timeout, retries,
                errors, mobileConfig,
                client);
        
        
        return restApi;
    }
    
    /**
     * Static entry point; the constructor is private.
     */
    public static RepositoryFactory create(
            a_2<VirtualKeyModel> configProvider,
            a_2<EcuMessageModel> keyProvider,
            a_2<RtcSyncModel> sessionProvider,
            a_2<Long> timeoutProvider,
            a_2<Integer> retriesProvider,
            a_2<List<Throwable>> errorsProvider,
            a_2<LogLevel> storeProvider,
            a_2<HeaderBundle> clientProvider){
        
        
        return new RepositoryFactory(configProvider,keyProvider,sessionProvider,timeoutProvider,retriesProvider,
                errorsProvider,storeProvider,clientProvider
                );
        
    }
    
}
