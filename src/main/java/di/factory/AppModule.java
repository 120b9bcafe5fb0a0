/*
 * Supplies the objects that the dependency-injection factories in this package hand out, built
 * from the Application, an HttpClientProvider and a debug flag given at construction. Network
 * setup runs as a chain: createCertificatePinner builds the pinned header bundle,
 * createNetworkConfig turns it into a builder, and createNetworkManager initialises the shared
 * RepositoryFactory with that builder. The repository and RestApi providers then read from that
 * factory. Several providers return their argument unchanged so that an implementation can be
 * bound to an interface type.
 */
package di.factory;

import android.app.Application;
import android.content.Context;
import app.ble.BleClient;
import app.client.ClientDeviceService;
import app.client.EcuCommandRepository;
import app.client.EcuMessageRepository;
import app.client.HeaderBundle;
import app.client.HeaderBundle.HeaderBundleBuilder;
import app.client.LogLevel;
import app.client.RepositoryFactory;
import app.client.RepositoryFactory.RepositoryFactoryBuilder;
import app.client.RtcSyncRepository;
import app.client.VirtualKeyRepository;
import app.diagnostics.DiagnosticsSource;
import app.diagnostics.ProtocolDiagnosticsSource;
import app.diagnostics.UnsupportedDiagnosticsSource;
import app.security.SecurityController;
import app.security.SecurityControllerProvider;
import app.security.SecurityControllerProvider.ControllerBuilder;
import com.solraria.kaas.core.repository.net.RestApi;
import app.info.HttpClientProvider;
import app.operation.SessionTarget.TargetSessionFactory;
import app.cache.CacheRepository;
import app.cache.LockStore;

import java.util.concurrent.TimeUnit;

/**
 * Provides application-wide dependencies.
 */
public class AppModule {

    private final Application application;
    private final HttpClientProvider config;
    /**
     * Fixed at construction; it decides whether createNetworkConfig adds body logging.
     */
    private final boolean debug;

    public AppModule(Application application,
                     HttpClientProvider config,
                     boolean debug) {

        this.application = application;
        this.config = config;
        this.debug = debug;
    }

    boolean isDebug() {
        return debug;
    }

    BleClient provideLocalStore() {
        return BleClient.create(application);
    }

    ControllerBuilder createHttpBuilder() {
        // Security controller builder with a 5-second TLS timeout, which provideSecurityController
        // turns into a controller.
        return new ControllerBuilder(application).setTlsTimeout(5, TimeUnit.SECONDS);
    }

    CacheRepository provideDeviceInfo(LockStore localStore) {
        return localStore;
    }

    RepositoryFactoryBuilder createNetworkConfig(HeaderBundle ssl) {

        // In debug builds the network client logs request and response bodies. It uses a 15-second
        // timeout, and its certificates are pinned with the given bundle.
        RepositoryFactoryBuilder builder = new RepositoryFactoryBuilder(application)
                .timeout(15, TimeUnit.SECONDS)
                .certificatePinner(ssl);
        // Only the debug flag switches logging to BODY; otherwise the builder keeps whatever log
        // level it had when it was created.
        if (debug) {
            builder = builder.logLevel(app.client.LogLevel.BODY);
        }
        return builder;
    }

    DiagnosticsSource provideCar(UnsupportedDiagnosticsSource driver) {
        return driver;
    }

    DiagnosticsSource provideGear(ProtocolDiagnosticsSource driver) {
        return driver;
    }

    HttpClientProvider provideConfig() {
        return this.config;
    }

    SecurityController provideSecurityController(ControllerBuilder builder) {
        return SecurityControllerProvider.INSTANCE.getSecurityController(builder);
    }

    RepositoryFactory createNetworkManager(RepositoryFactoryBuilder builder) {

        RepositoryFactory repositoryFactory = RepositoryFactory.INSTANCE;
        // Initialises the shared RepositoryFactory.INSTANCE with the builder and returns that same
        // instance, so each call runs init again on the one shared object.
        repositoryFactory.init(builder);
        return repositoryFactory;
    }

    EcuCommandRepository provideEcuCommandRepository(RepositoryFactory repositoryFactory) {
        return repositoryFactory.getEcuCommandRepository();
    }

    RtcSyncRepository provideRtcSyncRepository(RepositoryFactory repositoryFactory) {
        return repositoryFactory.getRtcSyncRepository();
    }

    EcuMessageRepository provideEcuMessageRepository(RepositoryFactory repositoryFactory) {
        return repositoryFactory.getEcuMessageRepository();
    }

    VirtualKeyRepository provideVirtualKeyRepository(RepositoryFactory repositoryFactory) {
        return repositoryFactory.getVirtualKeyRepository();
    }

    ClientDeviceService provideClientDeviceRepository(RepositoryFactory repositoryFactory) {
        return repositoryFactory.getClientDeviceRepository();
    }

    HeaderBundle createCertificatePinner() {
        // Builds one bundle with two sha256 entries for the same host, which createNetworkConfig
        // passes to certificatePinner.
        return new HeaderBundleBuilder()
                .addHeader("api.example", "sha256/NrE5cYNe9ufBNH/MLZISXTYxFLQNZHUNpMTlA3K62bs=")
                .addHeader("api.example", "sha256/dGXZHtkBqCWnoPftHtXQfY8z9BmO2Uc8mF37Vr2nBU0=")
                .build();
    }

    RestApi provideRestApi(RepositoryFactory repositoryFactory) {
        return repositoryFactory.getRestApi();
    }

    Context provideContext() {
        return application;
    }

    /**
     * Returns its argument unchanged. provideCar, provideGear and provideDeviceInfo likewise bind
     * a concrete type to the type they return.
     */
    TargetSessionFactory provideInterceptor(TargetSessionFactory interceptor) {
        return interceptor;
    }
}
