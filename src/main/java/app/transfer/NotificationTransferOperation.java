package app.transfer;

import bh.p_2;
import bh.s_2;
import bh.w_2;

import app.segment.SegErrorCode;
import app.segment.SegMessage;
import app.segment.SegTransport;
import app.transfer2.ObservableOperation;
import app.transfer2.Subscription;
import app.transfer2.TransferResult;
import app.net.request.RequestMapper;

/**
 * Receives a file announced by a notification, once the response has been acknowledged.
 */
public class NotificationTransferOperation extends ObservableOperation<TransferResult> {

    private final SegTransport api;

    private final SegMessage segResponse;

    private final Subscription notification;

    NotificationTransferOperation(SegTransport api, SegMessage segResponse, Subscription notification) {
        this.api = api;
        this.segResponse = segResponse;
        this.notification = notification;
    }

    private s_2 transferAfterResponse(Boolean isAcknowledged) {

        // Only a successful status starts the transfer; any other status yields an error result
        // without calling receiveFile.
        if (segResponse.getStatus().isSuccessful()) {

            // The true flag is passed here, unlike the read path, which passes false.
            return api.receiveFile(segResponse, notification.getObserver(), true, notification.getTimeoutMillis()).h0(RequestMapper.responseMapper());

        }

        return p_2.g0(errorResult(segResponse));
    }

    private static TransferResult errorResult(SegMessage response) {

        // The error result carries the response's URI, not a request URI.
        return new TransferResult(SegErrorCode.valueOf(response.getStatus()), response.getUri());
    }

    @Override
    protected w_2<TransferResult> getSource() {

        // The acknowledgement result itself is not inspected; only the response status decides the
        // outcome.
        return api.isAcknowledged(segResponse).W(this::transferAfterResponse).V();
    }

    @Override
    public String toString() {

        return "NotificationTransferOperation{segResponse=" + segResponse + ", notification=" + notification + "}";
    }
}
