/*
 * Keeps one process-wide repository component. Each init replaces it, and getComponent returns
 * null until init has run. Both methods lock on the class, so a thread that reads after init on
 * another thread sees the new component. The component wraps every factory in DoubleCheck, so each
 * provider is a lazy singleton for that component's life, and a single restApi is shared by all
 * repository holders. inject then builds the database, the REST API and each repository, and hands
 * them to a RepositoryFactory through RepositoryFactoryInjector's setters.
 */
package app.di;

import android.content.Context;

import app.client.ClientDeviceService;
import app.client.EcuCommandRepository;
import app.client.EcuMessageRepository;
import app.client.HeaderBundle;
import app.client.LogLevel;
import app.client.RepositoryFactory;
import app.client.RepositoryFactoryInjector;
import app.client.RtcSyncRepository;
import app.client.VirtualKeyRepository;
import app.di.repository.ApiAdapterFactory;
import app.di.repository.ConfigFactory;
import app.di.repository.ConverterFactory;
import app.di.repository.DaoAdapterFactory;
import app.di.repository.DelegateFactory;
import app.di.repository.JobAdapterFactory;
import app.di.repository.LimitFactory;
import app.di.repository.MapperFactory;
import app.di.repository.ProviderAdapterFactory;
import app.di.repository.RepositoryDatabaseFactory;
import app.di.repository.RepositoryModule;
import app.di.repository.RestApiFactory;
import app.di.repository.SettingsFactory;
import app.di.repository.ThrowablesFactory;
import app.di.repository.TimeoutFactory;
import app.model.ModelProvider;
import app.model.convert.ChannelMapperProvider;
import app.model.convert.EmptyModelProvider;
import app.model.convert.EventMapperProvider;
import app.model2.EcuMessageModelProvider;
import app.model2.SyncRepositoryFactory;
import app.model2.VirtualKeyModelProvider;
import app.repository5.ClientDeviceFactory;
import app.repository5.DeviceSessionFactory;
import app.repository5.EcuMessagesFactory;
import app.repository5.RtcSyncRepositoryFactory;
import app.repository5.VirtualKeyRepositoryFactory;
import com.solraria.kaas.core.repository.cache.database.RepositoryDatabase;
import com.solraria.kaas.core.repository.net.RestApi;
import dagger.internal.DoubleCheck;
import javax.inject.Provider;
import local.EcuCommandDao;
import local.EcuMessageDao;
import local.VirtualKeyDao;
import repository.EcuCommandFactoryProvider;
import repository.EcuCommandSenderProvider;
import repository.EcuMessageHolderProvider;
import repository.RtcSyncHolderProvider;
import repository.VirtualKeyHolderProvider;

/**
 * The repository graph (the key server's REST client, the key database and the repositories on
 * them), wired from RepositoryModule's factories in the style of the app's Dagger component.
 * RepositoryFactory.init builds it once and has it fill the factory.
 */
public final class RepositoryComponentHolder {
    /**
     * Each init swaps in a component with new providers, so objects built by an earlier component
     * are not reused by the next inject.
     */
    private static RepositoryComponent component;

    private RepositoryComponentHolder() {
    }

    /**
     * The arguments only go into a RepositoryModule. The component's constructor wires providers
     * without calling get, so the database, the client and the repositories are built later,
     * during inject.
     */
    public static synchronized void init(Context context, LogLevel logLevel, int retries, Throwable[] errors,
                                         long timeout, HeaderBundle certificatePinner) {
        component = new RepositoryComponent(
                new RepositoryModule(context, logLevel, retries, errors, timeout, certificatePinner));
    }

    public static synchronized RepositoryComponent getComponent() {
        return component;
    }

    /**
     * The raw Provider kept for the REST client is what raises these unchecked warnings.
     */
    @SuppressWarnings("unchecked")
    public static final class RepositoryComponent implements core.RuntimeComponent {
        /**
         * Every field holds a DoubleCheck provider: the first get builds the instance, and every
         * later get, from any thread, returns that same one.
         */
        private final Provider<RepositoryDatabase> database;
        private final Provider<RestApi> restApi;
        private final Provider<VirtualKeyRepository> virtualKeyRepository;
        private final Provider<EcuMessageRepository> ecuMessageRepository;
        private final Provider<RtcSyncRepository> rtcSyncRepository;
        private final Provider<EcuCommandRepository> ecuCommandRepository;
        private final Provider<ClientDeviceService> clientDeviceRepository;

        public RepositoryComponent(RepositoryModule module) {
            database = DoubleCheck.provider(RepositoryDatabaseFactory.create(module));
            // The REST client combines the two model providers, a sync factory over the message
            // model and channel mapper, and five values read from the module. Only restApi
            // consumes it, so it stays a local provider.
            Provider restApiClient = DoubleCheck.provider(com.solraria.kaas.core.repository.net.RepositoryFactory.create(
                    VirtualKeyModelProvider.getInstance(),
                    EcuMessageModelProvider.getInstance(),
                    SyncRepositoryFactory.create(EcuMessageModelProvider.getInstance(), ChannelMapperProvider.getInstance()),
                    TimeoutFactory.create(module),
                    LimitFactory.create(module),
                    ThrowablesFactory.create(module),
                    SettingsFactory.create(module),
                    ConfigFactory.create(module)));
            // Every holder below receives this one provider, so all repositories and inject share
            // a single RestApi instance.
            restApi = DoubleCheck.provider(RestApiFactory.create(module, restApiClient));
            // Each repository is built in layers: a holder over a DAO adapter and restApi, turned
            // into a repository by a repository5 factory, then wrapped by one of the module's
            // adapter factories. DAOs are passed as constructor references, not instances.
            virtualKeyRepository = DoubleCheck.provider(ApiAdapterFactory.create(module,
                    VirtualKeyRepositoryFactory.newInstance(
                            VirtualKeyHolderProvider.create(DaoAdapterFactory.create(module, VirtualKeyDao::new), restApi),
                            EventMapperProvider.getInstance(),
                            EmptyModelProvider.getInstance())));
            ecuMessageRepository = DoubleCheck.provider(JobAdapterFactory.create(module,
                    EcuMessagesFactory.newInstance(
                            EcuMessageHolderProvider.create(DelegateFactory.create(module, EcuMessageDao::new), restApi),
                            ChannelMapperProvider.getInstance())));
            // The RTC sync repository has no DAO; its holder works on restApi alone.
            rtcSyncRepository = DoubleCheck.provider(ProviderAdapterFactory.create(module,
                    RtcSyncRepositoryFactory.newInstance(RtcSyncHolderProvider.create(restApi))));
            ecuCommandRepository = DoubleCheck.provider(ConverterFactory.create(module,
                    DeviceSessionFactory.newInstance(EcuCommandSenderProvider.create(
                            restApi, MapperFactory.create(module, EcuCommandDao::new), ModelProvider.getInstance()))));
            // Unlike the others, the client device repository is not wrapped by a module factory.
            clientDeviceRepository = DoubleCheck.provider(
                    ClientDeviceFactory.newInstance(EcuCommandFactoryProvider.create(restApi)));
        }

        /** Opens the key database first: the stores read it from RepositoryDatabaseHolder. */
        @Override
        public void inject(RepositoryFactory factory) {
            database.get();
            RepositoryFactoryInjector.setRestApi(factory, restApi.get());
            // Each get returns the component's single instance, so two factories injected from one
            // component receive the same objects.
            RepositoryFactoryInjector.setEcuCommandRepository(factory, ecuCommandRepository.get());
            // The setter takes a ClientDeviceRepository while the provider is typed
            // ClientDeviceService, hence the cast. It succeeds only while ClientDeviceFactory
            // builds that class or a subclass.
            RepositoryFactoryInjector.setClientDeviceRepository(factory,
                    (app.repository5.ClientDeviceRepository) clientDeviceRepository.get());
            RepositoryFactoryInjector.setVirtualKeyRepository(factory, virtualKeyRepository.get());
            RepositoryFactoryInjector.setEcuMessageRepository(factory, ecuMessageRepository.get());
            RepositoryFactoryInjector.setRtcSyncRepository(factory, rtcSyncRepository.get());
        }
    }
}
