/*
 * Provider that builds a fresh ClientDeviceRepository on every get() call, pulling a new
 * EcuCommandFactory from the injected provider each time; instances are made only through
 * newInstance.
 */
package app.repository5;

import javax.inject.Provider;

import repository.EcuCommandFactory;

public final class ClientDeviceFactory implements Provider {
  private final Provider<EcuCommandFactory> factoryProvider;

  private ClientDeviceFactory(Provider<EcuCommandFactory> factoryProvider) {
    this.factoryProvider = factoryProvider;
  }

  @Override
  public final Object get() {
    return new ClientDeviceRepository(factoryProvider.get());
  }

  public static ClientDeviceFactory newInstance(Provider<EcuCommandFactory> factoryProvider) {
    return new ClientDeviceFactory(factoryProvider);
  }
}
