/*
 * Builds the three transfer operations and gives each one the single SegTransport this factory was
 * constructed with; the cSeq argument becomes the operation's requestId.
 */
package app.transfer;

import app.segment.SegMessage;
import app.segment.SegTransport;
import app.transfer2.HttpRequest;
import app.transfer2.Subscription;

public class TransferFactory implements TransferOperationFactory {

    private final SegTransport api;

    public TransferFactory(SegTransport api) {
        this.api = api;
    }

    /**
     * Each call returns a new operation, and nothing is cached between calls.
     */
    @Override
    public NotificationTransferOperation createTransfer(SegMessage segResponse, Subscription notification) {

        return new NotificationTransferOperation(api, segResponse, notification);
    }

    @Override
    public WriteTransferOperation createWriteOperation(HttpRequest httpRequest, int cSeq) {

        return new WriteTransferOperation(httpRequest, api, cSeq);
    }

    @Override
    public ReadTransferOperation createReadOperation(HttpRequest httpRequest, int cSeq) {

        return new ReadTransferOperation(httpRequest, api, cSeq);
    }
}
