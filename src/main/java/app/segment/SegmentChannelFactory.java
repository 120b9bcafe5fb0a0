package app.segment;

import com.polidea.rxandroidble2.RxBleConnection;

import javax.inject.Provider;

/**
 * Injection provider that builds a fresh SegmentChannelImpl on every get, reading the connection
 * and segment size from its providers at that moment.
 */
public final class SegmentChannelFactory implements Provider<SegmentChannelImpl> {

    private final Provider<RxBleConnection> deviceProvider;

    private final Provider<Integer> segmentSizeProvider;

    public SegmentChannelFactory(Provider<RxBleConnection> deviceProvider, Provider<Integer> segmentSizeProvider) {

        this.deviceProvider = deviceProvider;

        this.segmentSizeProvider = segmentSizeProvider;

    }

    @Override
    public SegmentChannelImpl get() {

        // Each call creates a new channel, and that channel subscribes to the device's
        // notifications in its constructor.
        return SegmentChannelFactory.newSession(deviceProvider.get(), segmentSizeProvider.get());

    }

    public static SegmentChannelFactory create(Provider<RxBleConnection> deviceProvider, Provider<Integer> segmentSizeProvider) {

        return new SegmentChannelFactory(deviceProvider, segmentSizeProvider);

    }

    /**
     * Static path for callers that already hold a connection and a segment size.
     */
    public static SegmentChannelImpl newSession(RxBleConnection device, int segmentSize) {

        return new SegmentChannelImpl(device, segmentSize);

    }

}
