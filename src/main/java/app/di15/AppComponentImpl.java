/*
 * Builds the app's object graph by hand in the Dagger style and injects assembled use cases into
 * an InjectionTarget. The constructor chains factory providers from one AppModule and wraps each
 * in DoubleCheck, so every Provider field hands out one lazily created instance for the life of
 * this component. inject reads those shared instances and builds the use cases, creating fresh
 * helpers such as VirtualKeyManager, CloseSession and the ECU senders for each one. It then passes
 * each use case to its InjectorHelper setter. Instances are obtained only through builder(),
 * setModule and build, which require a non-null module.
 */
package app.di15;

import app.vehicle.VehicleRepository;

import android.content.Context;

import app.ble.BleClient;

import app.client.ClientDeviceService;
import app.client.EcuCommandRepository;
import app.client.EcuMessageRepository;
import app.client.HeaderBundle;
import app.client.RepositoryFactory;
import app.client.RtcSyncRepository;
import app.client.VirtualKeyRepository;

import app.manager.VirtualKeyManager;

import app.security.SecurityController;
import app.security.SecurityControllerProvider;

import app.service.EcuCommandSender;
import app.service.EcuMessageSender;

import app.usecase.BluetoothStateUseCase;
import app.usecase.BluetoothStateUseCaseFactory;
import app.usecase.CloseSession;
import app.usecase.CloseSessionFactory;
import app.usecase.ConfigSetter;
import app.usecase.ConnectVehicleFactory;
import app.usecase.ConnectionStateChanged;
import app.usecase.ConnectionStateUseCase;
import app.usecase.ConnectionStateUseCaseFactory;
import app.usecase.CreateSessionFactory;
import app.usecase.CreateSessionFactoryOf;
import app.usecase.CreateSessionRequestToken;
import app.usecase.CreateVirtualKey;
import app.usecase.DataChangedUseCaseFactory;
import app.usecase.DisconnectVehicle;
import app.usecase.GetSelectedVirtualKey;
import app.usecase.GetSessionTokenOperation;
import app.usecase.GetVirtualKeysOperation;
import app.usecase.OpenSessionUseCase;
import app.usecase.ReadVehicleDataFactory;
import app.usecase.RevokeVirtualKeyUseCase;
import app.usecase.SelectVirtualKeyUseCase;
import app.usecase.SendCommandOperation;
import app.usecase.UpdateClientDevice;
import app.usecase.UpdateVirtualKey;
import app.usecase.VehicleDataUseCaseFactory;

import com.solraria.kaas.core.repository.net.RestApi;

import app.info.HttpClientProvider;

import javax.inject.Provider;

import di.factory.AppModule;
import di.factory.CarProviderFactory;
import di.factory.ClientDeviceRepositoryFactory;
import di.factory.ContextFactory;
import di.factory.DebugFactory;
import di.factory.DeviceInfoFactory;
import di.factory.DispatcherFactory;
import di.factory.EcuCommandRepositoryFactory;
import di.factory.EcuMessageRepositoryFactory;
import di.factory.GearProviderFactory;
import di.factory.LocalStoreFactory;
import di.factory.NetworkConfigFactory;
import di.factory.NetworkManagerFactory;
import di.factory.RestApiFactory;
import di.factory.RtcSyncRepositoryFactory;
import di.factory.SecureClientFactory;
import di.factory.SecurityBuilderFactory;
import di.factory.SecurityControllerFactory;
import di.factory.TimeSourceFactory;
import di.factory.VirtualKeyRepositoryFactory;

import app.inject.InjectionTarget;
import app.operation.SessionTarget.TargetSessionFactory;
import app.inject.InjectorHelper;

import app.mapper.Logger;
import app.logging.LoggerFactory;

import prefs.store.ClientFactory;
import app.store.ClientFactoryProvider;
import prefs.store.TokenStore;
import app.store.TokenStoreFactory;

import app.cache.CacheRepository;
import app.cache.LockStore;
import app.cache.LockStoreFactory;
import app.cache.TargetSessionFactoryProvider;

import app.diagnostics.DiagnosticsSource;
import app.diagnostics.ProtocolDiagnosticsSourceProvider;
import app.diagnostics.UnsupportedDiagnosticsSourceProvider;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

public final class AppComponentImpl implements AppComponent {

    /**
     * Passed to every factory that needs it and read directly by isSignedIn; set once from the
     * builder, which rejects a missing module.
     */
    private final AppModule appModule;
    /**
     * Each Provider field below is assigned once in the constructor to a DoubleCheck wrapper, so
     * the first get() creates the value and later calls return that same object.
     */
    private Provider<Context> context;
    private Provider<ClientFactory> configStore;
    private Provider<TokenStore> tokenStore;
    private Provider<LockStore> lockStore;
    private Provider<CacheRepository> cacheRepo;
    /**
     * Used only as the input to requestFactory; the use cases are given requestFactory, and
     * because both fields share the TargetSessionFactory type, swapping them would still compile.
     */
    private Provider<TargetSessionFactory> sessionFactory;
    private Provider<TargetSessionFactory> requestFactory;
    private Provider<HttpClientProvider> httpClientProvider;
    /**
     * Consumed only by the storage provider when it builds the SecurityController.
     */
    private Provider<SecurityControllerProvider.ControllerBuilder> keyProvider;
    private Provider<SecurityController> storage;
    private Provider<HeaderBundle> converterFactory;
    private Provider<RepositoryFactory.RepositoryFactoryBuilder> serviceBuilder;
    /**
     * The same service provider is handed to the restApi, repository, gateway, handler, router and
     * interceptor factories.
     */
    private Provider<RepositoryFactory> service;
    private Provider<RestApi> restApi;
    private Provider<VirtualKeyRepository> repository;
    private Provider<EcuMessageRepository> gateway;
    private Provider<EcuCommandRepository> handler;
    private Provider<BleClient> navigator;
    private Provider<RtcSyncRepository> router;
    private Provider<Logger> logger;
    /**
     * scheduler and ioScheduler share a type; the factory calls in inject pass scheduler first and
     * ioScheduler second, and a swap there would compile while giving each use case the other
     * DiagnosticsSource.
     */
    private Provider<DiagnosticsSource> scheduler;
    private Provider<DiagnosticsSource> ioScheduler;
    private Provider<ClientDeviceService> interceptor;

    /**
     * Builds a new GetSessionTokenOperation on each call from the cached singletons; inject calls
     * it twice, so the directly injected helper and the one inside CreateSessionRequestToken are
     * different objects.
     */
    private GetSessionTokenOperation createSessionHelper() {
        return CreateSessionFactory.create(cacheRepo.get(), requestFactory
                .get(), httpClientProvider.get(), storage.get());
    }

    /**
     * Returns a new DisconnectVehicle on each call, with its own VirtualKeyManager wrapping the
     * shared config store and key repository; createManager and inject both call it.
     */
    private DisconnectVehicle createSyncHelper() {
        return CreateSessionFactoryOf.create(cacheRepo.get(), requestFactory
                .get(), configStore.get(), navigator.get(),
                new VirtualKeyManager(configStore.get()
                        , repository.get()));
    }

    /**
     * Each call yields a distinct CloseSession holding its own DisconnectVehicle from
     * createSyncHelper; inject calls this six times, so the use cases that take a CloseSession do
     * not share one.
     */
    private CloseSession createManager() {
        return new CloseSession(cacheRepo.get(), requestFactory.get(), storage.get(), repository.get(), configStore.get(), tokenStore.get(), gateway.get(), handler.get(), createSyncHelper());
    }

    @Override
    public final RestApi getRestApi() {
        // Memoized, so repeated calls return the same RestApi that was built from the shared
        // service provider.
        return this.restApi.get();
    }

    @Override
    public final boolean isSignedIn() {
        // Evaluated on every call by delegating to DebugFactory with the module; unlike the
        // getters, no provider caches this value.
        return DebugFactory.provideDebug(this.appModule);
    }

    @Override
    public final BleClient getNavigator() {
        // Returns the same BleClient instance that inject hands to the connection, command and
        // data use cases.
        return this.navigator.get();
    }

    /**
     * Sets the target's members in a fixed sequence, with one InjectorHelper call per use case.
     * Shared dependencies come from the memoized providers: for example, clientFactory2 and
     * clientFactory3 below are the same ClientFactory object even though configStore.get() is
     * called twice. Calling inject on another target reuses those singletons but builds new use
     * case and helper objects.
     */
    @Override
    public final void inject(InjectionTarget target) {
        InjectorHelper.injectClientFactory(target, configStore.get());
        InjectorHelper.injectTokenStore(target, tokenStore.get());
        InjectorHelper.injectGetSessionTokenOperation(target, createSessionHelper());

        CacheRepository cacheRepository = this.cacheRepo.get();
        TargetSessionFactory targetSession = this.requestFactory.get();
        this.storage.get();
        ClientFactory clientFactory = configStore.get();
        TokenStore tokens = tokenStore.get();
        RestApi api = this.restApi.get();
        this.context.get();
        // OpenSessionUseCase is the only use case here that receives the RestApi directly.
        InjectorHelper.injectOpenSession(target, new OpenSessionUseCase(cacheRepository, targetSession, clientFactory, tokens, api));
        InjectorHelper.injectCloseSession(target, createManager());

        CacheRepository cacheRepository2 = this.cacheRepo.get();
        TargetSessionFactory targetSession2 = this.requestFactory.get();
        ClientFactory clientFactory2 = configStore.get();
        BleClient bleClient = navigator.get();
        VirtualKeyRepository virtualKeys = repository.get();
        ClientFactory clientFactory3 = configStore.get();
        VirtualKeyRepository virtualKeys2 = repository.get();
        // Each use case gets its own VirtualKeyManager, but every manager wraps the same
        // ClientFactory and VirtualKeyRepository singletons.
        VirtualKeyManager keyManager = new VirtualKeyManager(clientFactory3, virtualKeys2);
        // VehicleRepository is built only for ConnectVehicle; it combines the Android context, the
        // RTC sync repository and the config store, and router is read nowhere else.
        VehicleRepository navigationHelper = new VehicleRepository(context.get(), router.get(), configStore.get());
        SecurityController securityController = storage.get();
        // ConnectVehicle gets the ECU message and command repositories wrapped in new sender
        // objects, whereas GetVirtualKeysOperation and CloseSession receive the repositories
        // themselves.
        EcuMessageSender ecuMessages = new EcuMessageSender(gateway.get());
        EcuCommandRepository ecuCommands = handler.get();
        EcuCommandSender ecuCommandSender = new EcuCommandSender(ecuCommands);
        InjectorHelper.injectConnectVehicle(target, ConnectVehicleFactory.create(
                cacheRepository2,
                targetSession2,
                clientFactory2,
                bleClient,
                virtualKeys,
                keyManager, navigationHelper,
                securityController,
                ecuMessages, ecuCommandSender));

        // The connection-state factory and the two classes after it take the same five kinds of
        // collaborator. The factory takes the BLE client before the key manager, while
        // ConnectionStateChanged and ConnectionStateUseCase take it last.
        CacheRepository cacheRepository3 = this.cacheRepo.get();
        TargetSessionFactory targetSession3 = this.requestFactory.get();
        ClientFactory clientFactory4 = configStore.get();
        BleClient bleClient2 = navigator.get();
        ClientFactory clientFactory5 = configStore.get();
        VirtualKeyRepository virtualKeys3 = repository.get();
        InjectorHelper.injectConnectionState(target,
                ConnectionStateUseCaseFactory.create(
                        cacheRepository3,
                        targetSession3,
                        clientFactory4,
                        bleClient2,
                        new VirtualKeyManager(clientFactory5, virtualKeys3)));

        CacheRepository cacheRepository4 = this.cacheRepo.get();
        TargetSessionFactory targetSession4 = this.requestFactory.get();
        ClientFactory clientFactory6 = configStore.get();
        ClientFactory clientFactory7 = configStore.get();
        VirtualKeyRepository virtualKeys4 = repository.get();
        VirtualKeyManager keyManager2 = new VirtualKeyManager(clientFactory7, virtualKeys4);
        BleClient bleClient3 = navigator.get();
        InjectorHelper.injectConnectionStateChanged(
                target,
                new ConnectionStateChanged(
                        cacheRepository4,
                        targetSession4,
                        clientFactory6,
                        keyManager2,
                        bleClient3));

        CacheRepository cacheRepository5 = this.cacheRepo.get();
        TargetSessionFactory targetSession5 = this.requestFactory.get();
        ClientFactory clientFactory8 = configStore.get();
        ClientFactory clientFactory9 = configStore.get();
        VirtualKeyRepository virtualKeys5 = repository.get();
        VirtualKeyManager keyManager3 = new VirtualKeyManager(clientFactory9, virtualKeys5);
        BleClient bleClient4 = navigator.get();
        InjectorHelper.injectConnectionStateUseCase(target, new ConnectionStateUseCase(
                cacheRepository5,
                targetSession5,
                clientFactory8,
                keyManager3,
                bleClient4
        ));

        // GetVirtualKeysOperation takes the most collaborators: the security controller, logger,
        // ECU message repository, a fresh CloseSession and a key manager, on top of the shared
        // cache, session factory, config store and BLE client.
        CacheRepository cacheRepository6 = this.cacheRepo.get();
        TargetSessionFactory targetSession6 = this.requestFactory.get();
        SecurityController securityController2 = storage.get();
        ClientFactory clientFactory10 = configStore.get();
        Logger logger2 = logger.get();
        VirtualKeyRepository virtualKeys6 = repository.get();
        EcuMessageRepository ecuMessageRepo = gateway.get();
        CloseSession closeSession = createManager();
        ClientFactory clientFactory11 = configStore.get();
        VirtualKeyRepository virtualKeys7 = repository.get();
        VirtualKeyManager keyManager4 = new VirtualKeyManager(clientFactory11, virtualKeys7);
        BleClient bleClient5 = navigator.get();
        InjectorHelper.injectGetVirtualKeys(
                target,
                new GetVirtualKeysOperation(
                        cacheRepository6,
                        targetSession6,
                        securityController2,
                        clientFactory10,
                        logger2,
                        virtualKeys6,
                        ecuMessageRepo,
                        closeSession,
                        keyManager4,
                        bleClient5
                )
        );

        CacheRepository cacheRepository7 = this.cacheRepo.get();
        TargetSessionFactory targetSession7 = this.requestFactory.get();
        ClientFactory clientFactory12 = configStore.get();
        Logger logger3 = logger.get();
        ClientFactory clientFactory13 = configStore.get();
        VirtualKeyRepository virtualKeys8 = repository.get();
        VirtualKeyManager keyManager5 = new VirtualKeyManager(clientFactory13, virtualKeys8);
        InjectorHelper.injectGetSelectedVirtualKey(target, new GetSelectedVirtualKey(
                cacheRepository7,
                targetSession7,
                clientFactory12,
                logger3,
                keyManager5
        ));

        CacheRepository cacheRepository8 = this.cacheRepo.get();
        TargetSessionFactory targetSession8 = this.requestFactory.get();
        ClientFactory clientFactory14  = configStore.get();
        Logger logger4 = logger.get();
        VirtualKeyRepository virtualKeys9 = repository.get();
        // SelectVirtualKeyUseCase receives a DisconnectVehicle directly rather than one wrapped in
        // a CloseSession.
        DisconnectVehicle syncHelper = createSyncHelper();
        InjectorHelper.injectSelectVirtualKey(
                target,
                new SelectVirtualKeyUseCase(
                        cacheRepository8,
                        targetSession8,
                        clientFactory14,
                        logger4,
                        virtualKeys9,
                        syncHelper));

        // SendCommandOperation is given the SecurityController and BLE client but no ECU
        // repository.
        CacheRepository cacheRepository9 = this.cacheRepo.get();
        TargetSessionFactory targetSession9 = this.requestFactory.get();
        ClientFactory clientFactory15 = configStore.get();
        ClientFactory clientFactory16 = configStore.get();
        VirtualKeyRepository virtualKeys10 = repository.get();
        VirtualKeyManager keyManager6 = new VirtualKeyManager(clientFactory16, virtualKeys10);
        SecurityController securityController3 = storage.get();
        BleClient bleClient6 = navigator.get();
        InjectorHelper.injectSendCommand(target, new SendCommandOperation(
                cacheRepository9,
                targetSession9,
                clientFactory15,
                keyManager6,
                securityController3,
                bleClient6));

        // CreateVirtualKey, RevokeVirtualKeyUseCase and UpdateVirtualKey each get the key
        // repository and a fresh CloseSession; of the three, only the revoke use case is built
        // without the logger.
        CacheRepository cacheRepository10 = this.cacheRepo.get();
        TargetSessionFactory targetSession10 = this.requestFactory.get();
        ClientFactory clientFactory17 = configStore.get();
        Logger logger5 = logger.get();
        VirtualKeyRepository virtualKeys11 = repository.get();
        CloseSession closeSession2 = createManager();
        InjectorHelper.injectCreateVirtualKey(target, new CreateVirtualKey(
                cacheRepository10,
                targetSession10,
                clientFactory17,
                logger5,
                virtualKeys11,
                closeSession2
        ));

        CacheRepository cacheRepository11 = this.cacheRepo.get();
        TargetSessionFactory targetSession11 = this.requestFactory.get();
        ClientFactory clientFactory18 = configStore.get();
        VirtualKeyRepository virtualKeys12 = repository.get();
        CloseSession closeSession3 = createManager();
        InjectorHelper.injectRevokeVirtualKey(target, new RevokeVirtualKeyUseCase(
                cacheRepository11,
                targetSession11,
                clientFactory18,
                virtualKeys12,
                closeSession3
        ));

        CacheRepository cacheRepository12 = this.cacheRepo.get();
        TargetSessionFactory targetSession12 = this.requestFactory.get();
        ClientFactory clientFactory19 = configStore.get();
        Logger logger6 = logger.get();
        VirtualKeyRepository virtualKeys13 = repository.get();
        CloseSession closeSession4 = createManager();
        InjectorHelper.injectUpdateVirtualKey(target, new UpdateVirtualKey(
                cacheRepository12,
                targetSession12,
                clientFactory19,
                logger6,
                virtualKeys13,
                closeSession4));

        // This block and the next three share one shape: cache, session factory, BLE client, a
        // fresh key manager and both DiagnosticsSource values. Only VehicleDataUseCaseFactory
        // omits the ClientFactory argument.
        CacheRepository cacheRepository13 = this.cacheRepo.get();
        TargetSessionFactory targetSession13 = this.requestFactory.get();
        BleClient bleClient7 = navigator.get();
        ClientFactory clientFactory20 = configStore.get();
        VirtualKeyRepository virtualKeys14 = repository.get();
        InjectorHelper.injectVehicleDataUseCase(target, VehicleDataUseCaseFactory.create(
                cacheRepository13,
                targetSession13,
                bleClient7,
                new VirtualKeyManager(clientFactory20, virtualKeys14),
                scheduler.get(),
                ioScheduler.get()
        ));

        CacheRepository cacheRepository14 = this.cacheRepo.get();
        TargetSessionFactory targetSession14 = this.requestFactory.get();
        ClientFactory clientFactory21 = configStore.get();
        BleClient bleClient8 = navigator.get();
        ClientFactory clientFactory22 = configStore.get();
        VirtualKeyRepository virtualKeys15 = repository.get();
        InjectorHelper.injectDataChanged(target, DataChangedUseCaseFactory.create(
                cacheRepository14,
                targetSession14,
                clientFactory21,
                bleClient8,
                new VirtualKeyManager(clientFactory22, virtualKeys15),
                scheduler.get(),
                ioScheduler.get()
        ));

        CacheRepository cacheRepository15 = this.cacheRepo.get();
        TargetSessionFactory targetSession15 = this.requestFactory.get();
        ClientFactory clientFactory23 = configStore.get();
        BleClient bleClient9 = navigator.get();
        ClientFactory clientFactory24 = configStore.get();
        VirtualKeyRepository virtualKeys16 = repository.get();
        InjectorHelper.injectReadVehicleData(target, ReadVehicleDataFactory.create(
                cacheRepository15,
                targetSession15,
                clientFactory23,
                bleClient9,
                new VirtualKeyManager(clientFactory24, virtualKeys16),
                scheduler.get(),
                ioScheduler.get()
        ));

        CacheRepository cacheRepository16 = this.cacheRepo.get();
        TargetSessionFactory targetSession16 = this.requestFactory.get();
        ClientFactory clientFactory25 = configStore.get();
        BleClient bleClient10 = navigator.get();
        ClientFactory clientFactory26 = configStore.get();
        VirtualKeyRepository virtualKeys17 = repository.get();
        InjectorHelper.injectCloseSessionFactory(target, CloseSessionFactory.create(
                cacheRepository16,
                targetSession16,
                clientFactory25,
                bleClient10,
                new VirtualKeyManager(clientFactory26, virtualKeys17),
                scheduler.get(),
                ioScheduler.get()
        ));

        // Pairs a fresh CloseSession with a fresh GetSessionTokenOperation, distinct from the one
        // injected at the start of this method.
        CacheRepository cacheRepository17 = this.cacheRepo.get();
        TargetSessionFactory targetSession17 = this.requestFactory.get();
        CloseSession closeSession5 = createManager();
        GetSessionTokenOperation sessionHelper = createSessionHelper();
        InjectorHelper.injectCreateSessionRequestToken(target, new CreateSessionRequestToken(
                cacheRepository17,
                targetSession17,
                closeSession5,
                sessionHelper));

        // BluetoothStateUseCase needs only the cache, session factory, config store and BLE
        // client.
        CacheRepository cacheRepository18 = this.cacheRepo.get();
        TargetSessionFactory targetSession18 = this.requestFactory.get();
        ClientFactory clientFactory27 = configStore.get();
        BleClient bleClient11 = navigator.get();
        InjectorHelper.injectBluetoothState(target, new BluetoothStateUseCase(
                cacheRepository18,
                targetSession18,
                clientFactory27,
                bleClient11));

        // The target gets its own DisconnectVehicle, separate from those nested in each
        // CloseSession and in SelectVirtualKeyUseCase.
        InjectorHelper.injectDisconnectVehicle(target, createSyncHelper());
        UpdateClientDevice updateClientDevice =  BluetoothStateUseCaseFactory.create(cacheRepo.get(), requestFactory.get());
        // ConfigSetter.setConfig receives the ClientDeviceService singleton before injection, so
        // the target never holds this object ahead of that call.
        ConfigSetter.setConfig(updateClientDevice, interceptor.get());
        InjectorHelper.injectUpdateClientDevice(target, updateClientDevice);
    }

    /**
     * The assignments are ordered so that each factory receives a provider field that is already
     * assigned. configStore and tokenStore take context, cacheRepo takes lockStore, requestFactory
     * takes sessionFactory, and storage takes keyProvider. service takes serviceBuilder, which
     * takes converterFactory. Moving a line above a field it reads would hand that factory a null
     * provider.
     */
    private AppComponentImpl(AppModule appModule) {
        this.appModule = appModule;
        this.context = DoubleCheck.provider(ContextFactory.create(appModule));
        this.configStore = DoubleCheck.provider(ClientFactoryProvider.create(this.context));
        this.tokenStore = DoubleCheck.provider(TokenStoreFactory.create(this.context));
        this.lockStore = DoubleCheck.provider(LockStoreFactory.create());
        this.cacheRepo = DoubleCheck.provider(DeviceInfoFactory.create(appModule, this.lockStore));
        this.sessionFactory = DoubleCheck.provider(TargetSessionFactoryProvider.create());
        this.requestFactory = DoubleCheck.provider(DispatcherFactory.create(appModule, this.sessionFactory));
        this.httpClientProvider = DoubleCheck.provider(TimeSourceFactory.create(appModule));
        this.keyProvider = DoubleCheck.provider(SecurityBuilderFactory.create(appModule));
        this.storage = DoubleCheck.provider(SecurityControllerFactory.create(appModule, this.keyProvider));
        this.converterFactory = DoubleCheck.provider(SecureClientFactory.create(appModule));
        this.serviceBuilder = DoubleCheck.provider(NetworkConfigFactory.create(appModule, this.converterFactory));
        this.service = DoubleCheck.provider(NetworkManagerFactory.create(appModule, this.serviceBuilder));
        this.restApi = DoubleCheck.provider(RestApiFactory.create(appModule, this.service));
        this.repository = DoubleCheck.provider(VirtualKeyRepositoryFactory.create(appModule, this.service));
        this.gateway = DoubleCheck.provider(EcuMessageRepositoryFactory.create(appModule, this.service));
        this.handler = DoubleCheck.provider(EcuCommandRepositoryFactory.create(appModule, this.service));
        this.navigator = DoubleCheck.provider(LocalStoreFactory.create(appModule));
        this.router = DoubleCheck.provider(RtcSyncRepositoryFactory.create(appModule, this.service));
        this.logger = DoubleCheck.provider(LoggerFactory.create());
        // Both DiagnosticsSource providers are given an instance from getInstance(), which is
        // fetched here at construction rather than on the first get().
        this.scheduler = DoubleCheck.provider(GearProviderFactory.create(appModule, ProtocolDiagnosticsSourceProvider.getInstance()));
        this.ioScheduler = DoubleCheck.provider(CarProviderFactory.create(appModule, UnsupportedDiagnosticsSourceProvider.getInstance()));
        this.interceptor = DoubleCheck.provider(ClientDeviceRepositoryFactory.create(appModule, this.service));
    }

    /**
     * This is the only way to obtain a component, since the constructor is private.
     */
    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private AppModule appModule;

        private Builder() {
        }

        /**
         * Rejects null at once with a NullPointerException from Preconditions.checkNotNull;
         * calling this again replaces the stored module.
         */
        public final Builder setModule(AppModule module) {
            this.appModule = Preconditions.checkNotNull(module);
            return this;
        }

        /**
         * Throws IllegalStateException if setModule was never called; each call builds a separate
         * component with its own set of singletons.
         */
        public final AppComponent build() {
            Preconditions.checkBuilderRequirement(appModule, AppModule.class);
            return new AppComponentImpl(appModule);
        }
    }
}
