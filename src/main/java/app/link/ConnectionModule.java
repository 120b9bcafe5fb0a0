/*
 * Holds the two per-connection values, the RxBleConnection and the segment size, and binds
 * concrete types to the interfaces the connection graph asks for. Most provide methods return
 * their argument unchanged, so the interface and the implementation are the same object.
 * provideServiceClient is the exception: it builds a new VehicleDataRepository around the GATT
 * channel on each call. The methods are package-private, so they are reached through the factories
 * in this package.
 */
package app.link;

import com.polidea.rxandroidble2.RxBleConnection;

import app.dispatch.Dispatcher;
import app.gatt.GattChannel;
import app.queue.Injection;
import app.segment.SegTransport;
import app.segment.SegmentChannelImpl;
import app.tls.TlsTransport;
import app.transfer.TransferFactory;
import app.transfer.TransferOperationFactory;
import app.transfer2.TransferService;
import app.vehicle.ble.VehicleDataRepository;
import ble.connection.ByteTransport;
import ble.connection.CommandChannel;
import ble.connection.ServiceClient;

/**
 * What a connection component is built from: the link and the size of the segments written on it.
 */
public class ConnectionModule {
    private final RxBleConnection connection;
    /**
     * Fixed for the module's lifetime; RetryCountFactory reads it through provideSegmentSize.
     */
    private final int segmentSize;

    public ConnectionModule(RxBleConnection connection, int segmentSize) {
        this.connection = connection;
        this.segmentSize = segmentSize;
    }

    RxBleConnection provideRxBleConnection() {
        return connection;
    }

    int provideSegmentSize() {
        return segmentSize;
    }

    /**
     * Returns the same SegmentChannelImpl, so anything holding the SegTransport shares that
     * channel's state.
     */
    SegTransport provideSegTransport(SegmentChannelImpl channel) {
        return channel;
    }

    Injection provideDispatchQueue(Dispatcher dispatcher) {
        return dispatcher;
    }

    TransferOperationFactory provideTransferOperationFactory(TransferFactory factory) {
        return factory;
    }

    ByteTransport provideByteTransport(TlsTransport transport) {
        return transport;
    }

    CommandChannel provideCommandChannel(TransferService service) {
        return service;
    }

    /**
     * A new repository on every call; whether callers share one depends on how often the component
     * calls this.
     */
    ServiceClient provideServiceClient(GattChannel channel) {
        return new VehicleDataRepository(channel);
    }
}
