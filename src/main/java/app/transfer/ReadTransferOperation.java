/*
 * Performs a read. The request and requestId become request info, which is sent with
 * api.sendRequest. A successful reply leads to receiveFile with the request's observer and
 * timeout, mapped through RequestMapper. Any other status becomes a TransferResult with that error
 * code and the request URI. singleOrError turns an empty or multi-result stream into an error.
 */
package app.transfer;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Single;

import app.segment.SegErrorCode;
import app.segment.SegMessage;
import app.segment.SegTransport;
import app.transfer2.HttpRequest;
import app.transfer2.ServiceOperation;
import app.transfer2.TransferResult;
import app.net.request.RequestMapper;

public class ReadTransferOperation extends ServiceOperation<TransferResult> {

    private final HttpRequest request;

    private final SegTransport api;

    private final int requestId;

    ReadTransferOperation(HttpRequest request, SegTransport api, int requestId) {
        this.request = request;
        this.api = api;
        this.requestId = requestId;
    }

    private ObservableSource handleReadResponse(SegMessage readResponse) {

        if (readResponse.getStatus().isSuccessful()) {
            // The third argument is false here, whereas the notification path passes true.
            return api.receiveFile(readResponse, request.getObserver(), false, request.getTimeout()).map(RequestMapper.responseMapper());
        }
        return Observable.just(new TransferResult(SegErrorCode.valueOf(readResponse.getStatus()), request.getUri().toString()));
    }

    @Override
    protected Single<TransferResult> getSource() {

        return Observable.just(RequestMapper.toRequestInfo(request, requestId)).flatMap(api::sendRequest).flatMap(this::handleReadResponse).singleOrError();
    }

    @Override
    public String toString() {

        return "ReadTransferOperation{request=" + request + ", requestId=" + requestId + "}";
    }
}
