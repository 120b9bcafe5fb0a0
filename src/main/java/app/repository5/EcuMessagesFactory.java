/*
 * Provider that builds a new EcuMessageRepository on each get() call, drawing a holder and a
 * ChannelMapper from their providers; newInstance is the only way to create it.
 */
package app.repository5;

import javax.inject.Provider;

import repository.EcuMessageRepositoryHolder;

import app.model.convert.ChannelMapper;

public final class EcuMessagesFactory implements Provider {
  private final Provider<EcuMessageRepositoryHolder> holderProvider;

  private final Provider<ChannelMapper> mapperProvider;

  private EcuMessagesFactory(
      Provider<EcuMessageRepositoryHolder> holderProvider,
      Provider<ChannelMapper> mapperProvider
  ) {
    this.holderProvider = holderProvider;
    this.mapperProvider = mapperProvider;
  }

  @Override
  public final Object get() {
    // The arguments follow the constructor's order, with the holder first and the mapper second.
    return new EcuMessageRepository(holderProvider.get(), mapperProvider.get());
  }

  public static EcuMessagesFactory newInstance(
      Provider<EcuMessageRepositoryHolder> holderProvider,
      Provider<ChannelMapper> mapperProvider
  ) {
    return new EcuMessagesFactory(holderProvider, mapperProvider);
  }
}
