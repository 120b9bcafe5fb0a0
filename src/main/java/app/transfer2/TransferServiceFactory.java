package app.transfer2;

import app.queue.Injection;
import app.segment.SegTransport;
import app.transfer.TransferOperationFactory;

/**
 * Provider-backed factory; each get() builds a new TransferService from fresh provider values.
 */
public final class TransferServiceFactory implements ci.a_2 {
  private final ci.a_2<SegTransport> clientProvider;

  private final ci.a_2<Injection> queueProvider;

  private final ci.a_2<TransferOperationFactory> requestFactoryProvider;

  public TransferServiceFactory(ci.a_2<SegTransport> clientProvider,
      ci.a_2<Injection> queueProvider,
      ci.a_2<TransferOperationFactory> requestFactoryProvider) {
    this.clientProvider = clientProvider;
    this.queueProvider = queueProvider;
    this.requestFactoryProvider = requestFactoryProvider;
  }

  @Override
  public TransferService get() {
    // Every TransferService starts its own notification listener, so each get() adds one more
    // listener.
    return newInstance(clientProvider.get(), queueProvider.get(), requestFactoryProvider.get());
  }

  public static TransferServiceFactory create(ci.a_2<SegTransport> clientProvider,
      ci.a_2<Injection> queueProvider,
      ci.a_2<TransferOperationFactory> requestFactoryProvider) {
    return new TransferServiceFactory(clientProvider, queueProvider, requestFactoryProvider);
  }

  public static TransferService newInstance(SegTransport client, Injection queue,
      TransferOperationFactory requestFactory) {
    return new TransferService(client, queue, requestFactory);
  }
}
