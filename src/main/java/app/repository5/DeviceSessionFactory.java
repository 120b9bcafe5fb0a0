/*
 * Provider that builds a new DeviceSession on each get() call from a holder drawn from the
 * injected provider, and is created only through the static newInstance method.
 */
package app.repository5;

import javax.inject.Provider;

import repository.EcuCommandSenderHolder;

public final class DeviceSessionFactory implements Provider {
  private final Provider<EcuCommandSenderHolder> holderProvider;

  private DeviceSessionFactory(Provider<EcuCommandSenderHolder> holderProvider) {
    this.holderProvider = holderProvider;
  }

  @Override
  public final Object get() {
    return new DeviceSession(holderProvider.get());
  }

  public static DeviceSessionFactory newInstance(Provider<EcuCommandSenderHolder> holderProvider) {
    return new DeviceSessionFactory(holderProvider);
  }
}
