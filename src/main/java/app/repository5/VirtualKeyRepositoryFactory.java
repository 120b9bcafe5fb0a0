/*
 * Provider that builds a new VirtualKeyRepository on each get() call from a holder, an EventMapper
 * and an EmptyModel, each drawn from its own provider at that moment; instances come only from
 * newInstance.
 */
package app.repository5;

import javax.inject.Provider;

import repository.VirtualKeyRepositoryHolder;

import app.model.convert.EmptyModel;
import app.model.convert.EventMapper;

public final class VirtualKeyRepositoryFactory implements Provider {
  private final Provider<VirtualKeyRepositoryHolder> holderProvider;

  private final Provider<EventMapper> mapperProvider;

  private final Provider<EmptyModel> modelProvider;

  private VirtualKeyRepositoryFactory(
      Provider<VirtualKeyRepositoryHolder> holderProvider,
      Provider<EventMapper> mapperProvider,
      Provider<EmptyModel> modelProvider
  ) {
    this.holderProvider = holderProvider;
    this.mapperProvider = mapperProvider;
    this.modelProvider = modelProvider;
  }

  @Override
  public final Object get() {
    // The arguments must keep the constructor's order: holder, mapper, then model.
    return new VirtualKeyRepository(
        holderProvider.get(), mapperProvider.get(), modelProvider.get());
  }

  public static VirtualKeyRepositoryFactory newInstance(
      Provider<VirtualKeyRepositoryHolder> holderProvider,
      Provider<EventMapper> mapperProvider,
      Provider<EmptyModel> modelProvider
  ) {
    return new VirtualKeyRepositoryFactory(holderProvider, mapperProvider, modelProvider);
  }
}
