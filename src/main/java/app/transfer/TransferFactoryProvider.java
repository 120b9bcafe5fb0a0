package app.transfer;

import app.segment.SegTransport;

import ci.a_2;

/**
 * Looks up the transport from the provider on each get(), so each call returns a new factory.
 */
public final class TransferFactoryProvider implements a_2 {

    private final a_2<SegTransport> provider;

    public TransferFactoryProvider(a_2<SegTransport> provider) {

        this.provider = provider;
    }

    public static TransferFactoryProvider create(a_2<SegTransport> api) {

        return new TransferFactoryProvider(api);
    }

    /**
     * Used by get(); can also be called directly with an existing transport.
     */
    public static TransferFactory newTransferFactory(SegTransport SegCalls) {

        return new TransferFactory(SegCalls);
    }

    @Override
    public TransferFactory get() {

        return newTransferFactory(provider.get());
    }
}
