/*
 * Provider that builds a new RtcSyncRepository on every get() call around a holder drawn from the
 * injected provider, and is created only through newInstance.
 */
package app.repository5;

import javax.inject.Provider;

import repository.RtcSyncRepositoryHolder;

public final class RtcSyncRepositoryFactory implements Provider {
  private final Provider<RtcSyncRepositoryHolder> holderProvider;

  private RtcSyncRepositoryFactory(Provider<RtcSyncRepositoryHolder> holderProvider) {
    this.holderProvider = holderProvider;
  }

  @Override
  public final Object get() {
    return new RtcSyncRepository(holderProvider.get());
  }

  public static RtcSyncRepositoryFactory newInstance(
      Provider<RtcSyncRepositoryHolder> holderProvider) {
    return new RtcSyncRepositoryFactory(holderProvider);
  }
}
