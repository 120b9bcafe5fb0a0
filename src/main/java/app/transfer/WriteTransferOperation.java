/*
 * Performs a write. getSource sends request info built from the request and requestId. On a
 * successful reply it uploads a SegFile made of the request URI and content, passing the request's
 * observer, and each sendFile reply becomes a TransferResult with its status's error code and the
 * request URI. A failed first reply skips the upload and yields that error result directly.
 * singleOrError fails the Single unless exactly one result is produced.
 */
package app.transfer;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Single;

import app.segment.SegErrorCode;
import app.segment.SegFile;
import app.segment.SegMessage;
import app.segment.SegTransport;
import app.transfer2.HttpRequest;
import app.transfer2.ServiceOperation;
import app.transfer2.TransferResult;
import app.net.request.RequestMapper;

public class WriteTransferOperation extends ServiceOperation<TransferResult> {

    private final HttpRequest request;

    private final SegTransport api;

    private final int requestId;

    WriteTransferOperation(HttpRequest request, SegTransport api, int requestId) {
        this.request = request;
        this.api = api;
        this.requestId = requestId;
    }

    private ObservableSource handleWriteResponse(SegMessage readResponse) {

        if (readResponse.getStatus().isSuccessful()) {

            return api.sendFile(new SegFile(request.getUri().toString(), request.getContent()), request.getObserver()).map(r -> toResult(r));
        }
        return Observable.just(new TransferResult(SegErrorCode.valueOf(readResponse.getStatus()), request.getUri().toString()));
    }

    /**
     * Unlike the read path, the upload reply does not go through RequestMapper; its status is
     * converted here directly.
     */
    private TransferResult toResult(SegMessage r) {

        return new TransferResult(SegErrorCode.valueOf(r.getStatus()), request.getUri().toString());
    }

    @Override
    protected Single<TransferResult> getSource() {

        return Observable.just(RequestMapper.toRequestInfo(request, requestId)).flatMap(api::sendRequest).flatMap(this::handleWriteResponse).singleOrError();
    }

    @Override
    public String toString() {

        return "WriteTransferOperation{request=" + request + ", requestId=" + requestId + "}";
    }
}
