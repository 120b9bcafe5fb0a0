/*
 * Wires the Bluetooth object graph at three levels: one component per BleClient.create call, one
 * DeviceComponentImpl per DeviceModule, and one ConnectionComponentImpl per ConnectionModule. The
 * top level keeps the providers for the device manager, client and executors. The device manager
 * gets a provider of fresh device builders, and each device builds connection components through
 * its own provider of fresh builders. Inner classes read the outer provider fields directly, so
 * every device and connection of one component shares its client provider, thread pool and
 * scheduler.
 */
package app.ble;

import java.util.concurrent.ExecutorService;

import javax.inject.Provider;

import com.polidea.rxandroidble2.RxBleClient;
import com.polidea.rxandroidble2.RxBleConnection;
import com.polidea.rxandroidble2.RxBleDevice;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import app.command.CommandConnection;
import app.device.BleDeviceImpl;
import app.device.BleDeviceImplFactory;
import app.device.DeviceComponent;
import app.device.DeviceManager;
import app.device.DeviceManagerFactory;
import app.device.DeviceModule;
import app.device.MacAddressFactory;
import app.device.RxBleDeviceFactory;
import app.device.StateRelayFactory;
import app.queue.Injection;
import app.dispatch.Dispatcher;
import app.dispatch.DispatcherFactory;
import app.gatt.GattChannel;
import app.link.ByteTransportFactory;
import app.link.CommandChannelFactory;
import app.link.ConnectionComponent;
import app.link.ConnectionModule;
import app.link.DispatchQueueFactory;
import app.link.RetryCountFactory;
import app.link.RxBleConnectionFactory;
import app.link.SegTransportFactory;
import app.link.ServiceClientFactory;
import app.link.TransferOperationFactoryProvider;
import app.registry.RegistryFactory;
import app.segment.SegmentChannelImpl;
import app.segment.SegmentChannelFactory;
import app.segment.SegTransport;
import com.jakewharton.rxrelay2.BehaviorRelay;
import app.transfer.TransferFactory;
import app.transfer.TransferFactoryProvider;
import app.transfer.TransferOperationFactory;
import app.transfer2.TransferService;
import app.transfer2.TransferServiceFactory;
import app.tls.TlsTransport;
import ble.connection.BleConnection;
import ble.connection.ByteTransport;
import ble.connection.CommandChannel;
import ble.connection.ServiceClient;

public final class DaggerBleComponent implements ClientComponent {
    private Provider<ExecutorService> singleThreadExecutorProvider;

    private Provider<ExecutorService> cachedThreadPoolProvider;

    private Provider<RxBleClient> clientProvider;

    private Provider<Scheduler> schedulerProvider;

    private Provider<DeviceComponent.Builder> deviceBuilderProvider;

    private Provider<DeviceManager> deviceManagerProvider;

    private Provider<BleClientImpl> bleClientImplProvider;

    private Provider<BleClient> bleClientProvider;

    private DaggerBleComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Order matters: each provider is assigned before the factory that takes it, such as
     * deviceBuilderProvider before the device manager. The executor and scheduler fields come last
     * because only ConnectionComponentImpl reads them, and that happens after construction.
     */
    private void initialize(final Builder builder) {
        // Returns a new builder on every call, so module state set on one builder never carries
        // into another device.
        deviceBuilderProvider = new Provider<DeviceComponent.Builder>() {
            @Override
            public DeviceComponent.Builder get() {
                return new DeviceComponentBuilder();
            }
        };
        // DoubleCheck makes this the component's single DeviceManager, created on the first get
        // and reused afterwards.
        this.deviceManagerProvider = DoubleCheck.provider(DeviceManagerFactory.create(RegistryFactory.getInstance(), deviceBuilderProvider));
        // This provider is not memoized, so each get on it asks AppModule for a client again.
        this.clientProvider = RxBleClientProvider.create(builder.clientModule);
        this.bleClientImplProvider = BleClientFactory.create(deviceManagerProvider, clientProvider);
        // The raw cast lets a BleClientImpl provider serve as a BleClient provider. DoubleCheck
        // keeps one client per component, so its constructor's attach to the device manager runs
        // once.
        this.bleClientProvider = DoubleCheck.provider((Provider) bleClientImplProvider);
        // Both executor providers are memoized, so each component has one single-thread executor
        // and one cached pool; the scheduler wraps that single-thread executor.
        this.singleThreadExecutorProvider = DoubleCheck.provider(SingleThreadExecutorProvider.getInstance());
        this.cachedThreadPoolProvider = DoubleCheck.provider(CachedThreadPoolProvider.getInstance());
        this.schedulerProvider = DoubleCheck.provider(SchedulerProvider.create(singleThreadExecutorProvider));
    }



    /**
     * Repeated calls return the same client instance.
     */
    @Override
    public BleClient provideClient() {
        return bleClientProvider.get();
    }

    public static final class Builder {
        private AppModule clientModule;

        private Builder() {
        }

        /**
         * A null module fails here with NullPointerException, before build is reached.
         */
        public Builder clientModule(AppModule clientModule) {
            this.clientModule = Preconditions.checkNotNull(clientModule);
            return this;
        }

        /**
         * Fails with IllegalStateException when clientModule was never called.
         */
        public ClientComponent build() {
            if (clientModule == null) {
                throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
            }
            return new DaggerBleComponent(this);
        }
    }

    /**
     * Per-connection graph built from a ConnectionModule; each instance holds its own memoized
     * SegmentChannelImpl, Dispatcher and TransferService.
     */
    private final class ConnectionComponentImpl implements ConnectionComponent {
        private final ConnectionModule module;

        private Provider<RxBleConnection> optionsProvider;

        private Provider<Integer> retryCountProvider;

        private Provider<SegmentChannelImpl> timeoutProvider;

        private Provider<SegTransport> scanProvider;

        private Provider<Dispatcher> gattProvider;

        private Provider<Injection> characteristicProvider;

        private Provider<TransferFactory> notificationProvider;

        private Provider<TransferOperationFactory> descriptorProvider;

        private Provider<TransferService> operationProvider;

        private ConnectionComponentImpl(ConnectionModule module) {

            this.module = module;

            initialize(module);
        }

        /**
         * These helpers build new objects on every call, so each commandConnection or
         * bleConnection call gets its own transports and channel.
         */
        private TlsTransport createTimer() {
            return new TlsTransport(RxBleConnectionFactory.provideRxBleConnection(module));
        }

        private ByteTransport createRequestFactory() {
            return ByteTransportFactory.provideByteTransport(module, createTimer());
        }

        /**
         * The writer is new on each call but always wraps this connection component's single
         * TransferService.
         */
        private CommandChannel createWriter() {
            return CommandChannelFactory.provideCommandChannel(module, operationProvider.get());
        }

        private ServiceClient createReader() {
            return ServiceClientFactory.provideServiceClient(module, createChannel());
        }

        private GattChannel createChannel() {
            return new GattChannel(RxBleConnectionFactory.provideRxBleConnection(module));
        }

        @Override
        public CommandConnection commandConnection() {
            return new CommandConnection(RxBleConnectionFactory.provideRxBleConnection(module), createRequestFactory(), createWriter());
        }

        @Override
        public BleConnection bleConnection() {
            return new BleConnection(RxBleConnectionFactory.provideRxBleConnection(module), createRequestFactory(), createWriter(), createReader());
        }

        /**
         * Assignments follow dependencies. Options and retry count feed the segment channel, which
         * feeds the transport, and the dispatcher feeds the queue. The transport, queue and
         * operation factory then feed the transfer service.
         */
        private void initialize(final ConnectionModule module) {

            this.optionsProvider = RxBleConnectionFactory.create(module);
            this.retryCountProvider = RetryCountFactory.create(module);
            this.timeoutProvider = DoubleCheck.provider(SegmentChannelFactory.create(optionsProvider, retryCountProvider));
            this.scanProvider = SegTransportFactory.create(module, timeoutProvider);
            // The dispatcher receives the outer component's pool and scheduler providers, which
            // are memoized once per component.
            this.gattProvider = DoubleCheck.provider(DispatcherFactory.create(cachedThreadPoolProvider, schedulerProvider));
            this.characteristicProvider = DispatchQueueFactory.create(module, gattProvider);
            this.notificationProvider = TransferFactoryProvider.create(scanProvider);
            this.descriptorProvider = TransferOperationFactoryProvider.create(module, notificationProvider);
            this.operationProvider = DoubleCheck.provider(TransferServiceFactory.create(scanProvider, characteristicProvider, descriptorProvider));
        }
    }

    /**
     * Device-level builder handed out by deviceBuilderProvider; deviceModule must be set before
     * build.
     */
    private final class DeviceComponentBuilder implements DeviceComponent.Builder {
        private DeviceModule deviceModule;

        @Override
        public DeviceComponentBuilder deviceModule(DeviceModule module) {
            this.deviceModule = Preconditions.checkNotNull(module);
            return this;
        }

        @Override
        public DeviceComponent build() {
            if (deviceModule == null) {
                throw new IllegalStateException(DeviceModule.class.getCanonicalName() + " must be set");
            }
            return new DeviceComponentImpl(deviceModule);
        }

    }

    /**
     * Per-device graph: a memoized state relay and BleDeviceImpl, plus providers that read the MAC
     * address and RxBleDevice from the DeviceModule.
     */
    private final class DeviceComponentImpl implements DeviceComponent {
        private Provider<BehaviorRelay<Connection.State>> stateProvider;

        private Provider<ConnectionComponent.Builder> connectionBuilderProvider;

        private Provider<RxBleDevice> rxConfigProvider;

        private Provider<String> macProvider;

        private Provider<BleDeviceImpl> deviceProvider;

        private DeviceComponentImpl(final DeviceModule deviceModule) {
            initialize(deviceModule);
        }

        /**
         * deviceProvider is memoized, so repeated calls return the same device for this component.
         */
        @Override
        public BleDevice device() {
            return deviceProvider.get();
        }

        /**
         * Each build makes a fresh ConnectionComponentImpl; a ConnectionModule is required.
         */
        private final class ConnectionComponentBuilder implements ConnectionComponent.Builder {
            private ConnectionModule module;

            @Override
            public ConnectionComponentBuilder connectionModule(ConnectionModule module) {
                this.module = Preconditions.checkNotNull(module);
                return this;
            }

            @Override
            public ConnectionComponent build() {
                if (module == null) {
                    throw new IllegalStateException(ConnectionModule.class.getCanonicalName() + " must be set");
                }
                return new ConnectionComponentImpl(module);
            }
        }

        private void initialize(final DeviceModule deviceModule) {
            // One BehaviorRelay per device component, handed to the device on its first get.
            this.stateProvider = DoubleCheck.provider(StateRelayFactory.create());
            // A fresh builder per get keeps each connection's module separate.
            this.connectionBuilderProvider = new Provider<ConnectionComponent.Builder>() {
                @Override
                public ConnectionComponent.Builder get() {
                    return new ConnectionComponentBuilder();
                }
            };
            this.rxConfigProvider = RxBleDeviceFactory.create(deviceModule);
            this.macProvider = MacAddressFactory.create(deviceModule);
            this.deviceProvider = DoubleCheck.provider(BleDeviceImplFactory.create(clientProvider, stateProvider, connectionBuilderProvider, rxConfigProvider, macProvider));
        }
    }
}
