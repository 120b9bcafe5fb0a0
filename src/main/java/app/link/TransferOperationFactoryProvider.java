/*
 * Dagger factory that supplies the TransferOperationFactory by taking a TransferFactory from its
 * provider and passing it through the ConnectionModule, which returns that same object as the
 * interface.
 */
package app.link;

import app.transfer.TransferFactory;
import app.transfer.TransferOperationFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TransferOperationFactoryProvider implements Factory<TransferOperationFactory> {
    private final ConnectionModule module;
    private final Provider<TransferFactory> factoryProvider;

    public TransferOperationFactoryProvider(ConnectionModule module, Provider<TransferFactory> factoryProvider) {
        this.module = module;
        this.factoryProvider = factoryProvider;
    }

    @Override
    public TransferOperationFactory get() {
        // Each get asks the provider again, so callers share one TransferFactory only if that
        // provider hands out the same instance.
        return module.provideTransferOperationFactory(factoryProvider.get());
    }

    public static TransferOperationFactoryProvider create(ConnectionModule module, Provider<TransferFactory> factoryProvider) {
        return new TransferOperationFactoryProvider(module, factoryProvider);
    }
}
