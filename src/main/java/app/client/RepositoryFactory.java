/*
 * Process-wide holder of the REST API and repository instances, set up once from a builder's
 * settings. init builds the dependency component through RepositoryComponentHolder and then passes
 * this instance to that component's inject. Each getter throws IllegalStateException while its
 * field is still null, so init must run before any getter is called. RepositoryFactoryInjector
 * writes the fields.
 */
package app.client;

import android.content.Context;

import app.di.RepositoryComponentHolder;
import app.repository5.ClientDeviceRepository;

import com.solraria.kaas.core.repository.net.RestApi;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import dagger.internal.Preconditions;

/**
 * Singleton holding the repository instances; the getters throw until init() has been called.
 */
public enum RepositoryFactory {
    INSTANCE;

    /**
     * Used for initialize the internals dependencies of Repositories only one time
     */
    AtomicBoolean initialized = new AtomicBoolean(false);

    /**
     * Null until assigned; this field and the ones below are package-private so that
     * RepositoryFactoryInjector, in the same package, can set them.
     */
    RestApi restApi;

    EcuCommandRepository ecuCommandRepository;
    ClientDeviceRepository clientDeviceRepository;
    VirtualKeyRepository virtualKeyRepository;
    EcuMessageRepository ecuMessageRepository;
    RtcSyncRepository rtcSyncRepository;

    public final ClientDeviceRepository getClientDeviceRepository() {
        // Reads the field once into a local, so the null check and the return see the same value
        // even if another thread assigns the field in between.
        ClientDeviceRepository instance = clientDeviceRepository;
        if (instance != null) {
            return instance;
        } else {
            throw new IllegalStateException("Call RepositoryFactory#init() first");
        }
    }

    public final EcuCommandRepository getEcuCommandRepository() {
        EcuCommandRepository instance = ecuCommandRepository;
        if (instance != null) {
            return instance;
        } else {
            throw new IllegalStateException("Call RepositoryFactory#init() first");
        }
    }

    public final EcuMessageRepository getEcuMessageRepository() {
        EcuMessageRepository instance = ecuMessageRepository;
        if (instance != null) {
            return instance;
        } else {
            throw new IllegalStateException("Call RepositoryFactory#init() first");
        }
    }

    public final RestApi getRestApi() {
        RestApi instance = restApi;
        if (instance != null) {
            return instance;
        } else {
            throw new IllegalStateException("Call RepositoryFactory#init() first");
        }
    }

    public final RtcSyncRepository getRtcSyncRepository() {
        RtcSyncRepository instance = rtcSyncRepository;
        if (instance != null) {
            return instance;
        } else {
            throw new IllegalStateException("Call RepositoryFactory#init() first");
        }
    }

    public final VirtualKeyRepository getVirtualKeyRepository() {
        VirtualKeyRepository instance = virtualKeyRepository;
        if (instance != null) {
            return instance;
        } else {
            throw new IllegalStateException("Call RepositoryFactory#init() first");
        }
    }

    /**
     * Initializes the factory with the default builder settings.
     *
     * @param context of the app
     */
    public final void init(Context context) {
        // The defaults are no retries, a 10000 ms timeout, an empty certificate pinner,
        // LogLevel.NONE and an empty error array; a null context is rejected by the builder before
        // anything is initialized.
        init(new RepositoryFactoryBuilder(context));
    }

    /**
     * Initializes the repository dependencies from the builder's settings; only the first call has an effect.
     *
     * @param builder RepositoryFactory.RepositoryFactoryBuilder instance
     */
    public final void init(RepositoryFactoryBuilder builder) {
        // The lock together with getAndSet lets only one caller build the component; later calls
        // return at once, even when their builder holds different settings. The flag is set before
        // building, so if RepositoryComponentHolder.init or inject throws, a later init call will
        // not try again.
        synchronized (this) {
            if (!initialized.getAndSet(true)) {

                //Initializing repository dependencies
                RepositoryComponentHolder.init(
                        builder.context,
                        builder.logLevel,
                        builder.retries,
                        builder.errors,
                        builder.timeout,
                        builder.certificatePinner);

                RepositoryComponentHolder.getComponent().inject(this);
            }
        }
    }

    /**
     * Builder for Repositories classes
     */
    public static class RepositoryFactoryBuilder {

        private final Context context;

        private int retries = 0;

        /**
         * Stored in milliseconds; the timeout setter converts its argument before storing it.
         */
        private long timeout = 10000;

        private HeaderBundle certificatePinner;

        private LogLevel logLevel = LogLevel.NONE;

        private Throwable[] errors;

        public RepositoryFactoryBuilder(Context context) {
            this.context = Preconditions.checkNotNull(context, "Application cannot be null");
            // An empty HeaderBundle serves as the default certificate pinner, so the component
            // never receives null for it.
            certificatePinner = new HeaderBundle.HeaderBundleBuilder().build();
            errors = new Throwable[0];
        }

        public RepositoryFactoryBuilder timeout(int timeout, TimeUnit timeUnit) {
            Preconditions.checkNotNull(timeUnit, "TimeUnit cannot be null");
            // Bounds are checked in whole seconds after conversion: timeout(30, SECONDS) stores
            // 30000, timeout(2, MINUTES) is 120 seconds and throws, and any negative value throws.
            if (timeUnit.toSeconds(timeout) < 0 || timeUnit.toSeconds(timeout) > 60)
                throw new IllegalArgumentException("The timeout value should be between 0 and 60 seconds");

            this.timeout = timeUnit.toMillis(timeout);
            return this;
        }

        public RepositoryFactoryBuilder certificatePinner(HeaderBundle certificatePinner) {
            this.certificatePinner = Preconditions.checkNotNull(certificatePinner, "Certificate Pinner cannot be null");
            return this;
        }

        public RepositoryFactoryBuilder logLevel(LogLevel logLevel) {
            this.logLevel = Preconditions.checkNotNull(logLevel, "Log level cannot be null");
            return this;
        }
    }
}
