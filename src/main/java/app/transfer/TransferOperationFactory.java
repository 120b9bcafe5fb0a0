/*
 * Contract for creating notification, write and read transfer operations, where the write and read
 * ones carry a cSeq number.
 */
package app.transfer;

import app.segment.SegMessage;
import app.transfer2.HttpRequest;
import app.transfer2.Subscription;

public interface TransferOperationFactory {

    NotificationTransferOperation createTransfer(SegMessage segResponse, Subscription notification);

    WriteTransferOperation createWriteOperation(HttpRequest httpRequest, int cSeq);

    ReadTransferOperation createReadOperation(HttpRequest httpRequest, int cSeq);
}
