/*
 * Receives a file announced by a segment message. getSource waits for api.isAcknowledged on the
 * message. If the message status is successful, it calls receiveFile with the subscription's
 * observer and timeout and maps the output through RequestMapper; otherwise it emits a
 * TransferResult built from the status's error code and the message URI. Because of singleOrError,
 * the Single fails unless exactly one result is produced.
 */
package app.transfer;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Single;

import app.segment.SegErrorCode;
import app.segment.SegMessage;
import app.segment.SegTransport;
import app.transfer2.ObservableOperation;
import app.transfer2.Subscription;
import app.transfer2.TransferResult;
import app.net.request.RequestMapper;

public class NotificationTransferOperation extends ObservableOperation<TransferResult> {

    private final SegTransport api;

    private final SegMessage segResponse;

    private final Subscription notification;

    NotificationTransferOperation(SegTransport api, SegMessage segResponse, Subscription notification) {
        this.api = api;
        this.segResponse = segResponse;
        this.notification = notification;
    }

    private ObservableSource transferAfterResponse(Boolean isAcknowledged) {

        // The acknowledgement value is not used; only the original message's status decides the
        // branch.
        if (segResponse.getStatus().isSuccessful()) {

            return api.receiveFile(segResponse, notification.getObserver(), true, notification.getTimeoutMillis()).map(RequestMapper.responseMapper());

        }

        return Observable.just(errorResult(segResponse));
    }

    private static TransferResult errorResult(SegMessage response) {

        return new TransferResult(SegErrorCode.valueOf(response.getStatus()), response.getUri());
    }

    @Override
    protected Single<TransferResult> getSource() {

        return api.isAcknowledged(segResponse).flatMap(this::transferAfterResponse).singleOrError();
    }

    @Override
    public String toString() {

        return "NotificationTransferOperation{segResponse=" + segResponse + ", notification=" + notification + "}";
    }
}
