/*
 * Dagger factory that builds a new TransferFactory on every get, pulling a SegTransport from the
 * injected provider each time; newTransferFactory does the same construction without a provider.
 */
package app.transfer;

import app.segment.SegTransport;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class TransferFactoryProvider implements Factory<TransferFactory> {

    private final Provider<SegTransport> provider;

    public TransferFactoryProvider(Provider<SegTransport> provider) {

        this.provider = provider;
    }

    public static TransferFactoryProvider create(Provider<SegTransport> api) {

        return new TransferFactoryProvider(api);
    }

    public static TransferFactory newTransferFactory(SegTransport SegCalls) {

        return new TransferFactory(SegCalls);
    }

    @Override
    public TransferFactory get() {

        return newTransferFactory(provider.get());
    }
}
