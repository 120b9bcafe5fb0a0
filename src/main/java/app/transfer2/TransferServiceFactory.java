/*
 * Dependency-injection factory that builds a TransferService from three providers. get() asks each
 * provider for an instance on every call and constructs a new service, so each call also starts a
 * new notification subscription in the service constructor. newInstance builds a service directly
 * from given objects, and create wraps the providers in a new factory.
 */
package app.transfer2;

import app.queue.Injection;
import dagger.internal.Factory;
import javax.inject.Provider;
import app.segment.SegTransport;
import app.transfer.TransferOperationFactory;

public final class TransferServiceFactory implements Factory<TransferService> {
  private final Provider<SegTransport> clientProvider;

  private final Provider<Injection> queueProvider;

  private final Provider<TransferOperationFactory> requestFactoryProvider;

  public TransferServiceFactory(Provider<SegTransport> clientProvider,
      Provider<Injection> queueProvider,
      Provider<TransferOperationFactory> requestFactoryProvider) {
    this.clientProvider = clientProvider;
    this.queueProvider = queueProvider;
    this.requestFactoryProvider = requestFactoryProvider;
  }

  @Override
  public TransferService get() {
    // Argument order matters: transport, then queue, then operation factory, matching the service
    // constructor.
    return newInstance(clientProvider.get(), queueProvider.get(), requestFactoryProvider.get());
  }

  public static TransferServiceFactory create(Provider<SegTransport> clientProvider,
      Provider<Injection> queueProvider,
      Provider<TransferOperationFactory> requestFactoryProvider) {
    return new TransferServiceFactory(clientProvider, queueProvider, requestFactoryProvider);
  }

  public static TransferService newInstance(SegTransport client, Injection queue,
      TransferOperationFactory requestFactory) {
    return new TransferService(client, queue, requestFactory);
  }
}
