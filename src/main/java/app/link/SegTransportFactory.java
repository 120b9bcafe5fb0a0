/*
 * Dagger factory that turns a SegmentChannelImpl from its provider into the connection's
 * SegTransport through the ConnectionModule, which returns the channel unchanged.
 */
package app.link;

import app.segment.SegTransport;
import app.segment.SegmentChannelImpl;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SegTransportFactory implements Factory<SegTransport> {
    private final ConnectionModule module;
    private final Provider<SegmentChannelImpl> channelProvider;

    public SegTransportFactory(ConnectionModule module, Provider<SegmentChannelImpl> channelProvider) {
        this.module = module;
        this.channelProvider = channelProvider;
    }

    @Override
    public SegTransport get() {
        // The channel is fetched from the provider on every get, so this class adds no caching of
        // its own.
        return module.provideSegTransport(channelProvider.get());
    }

    public static SegTransportFactory create(ConnectionModule module, Provider<SegmentChannelImpl> channelProvider) {
        return new SegTransportFactory(module, channelProvider);
    }
}
