package app.transfer;

import bh.p_2;
import bh.s_2;
import bh.w_2;

import app.segment.SegErrorCode;
import app.segment.SegFile;
import app.segment.SegMessage;
import app.segment.SegTransport;
import app.transfer2.HttpRequest;
import app.transfer2.ServiceOperation;
import app.transfer2.TransferResult;
import app.net.request.RequestMapper;

/**
 * Sends the request first; the content is uploaded only after a successful reply.
 */
public class WriteTransferOperation extends ServiceOperation<TransferResult> {

    private final HttpRequest request;

    private final SegTransport api;

    private final int requestId;

    WriteTransferOperation(HttpRequest request, SegTransport api, int requestId) {
        this.request = request;
        this.api = api;
        this.requestId = requestId;
    }

    private s_2 handleWriteResponse(SegMessage readResponse) {

        if (readResponse.getStatus().isSuccessful()) {

            // The final result uses the status returned by sendFile, not the status of the first
            // reply.
            return api.sendFile(new SegFile(request.getUri().toString(), request.getContent()), request.getObserver()).h0(r -> toResult(r));
        }
        // A rejected request produces an error result and no upload.
        return p_2.g0(new TransferResult(SegErrorCode.valueOf(readResponse.getStatus()), request.getUri().toString()));
    }

    private TransferResult toResult(SegMessage r) {

        return new TransferResult(SegErrorCode.valueOf(r.getStatus()), request.getUri().toString());
    }

    @Override
    protected w_2<TransferResult> getSource() {

        // Same sequence as reads: build request info, send, then handle the reply, deferred until
        // subscription.
        return p_2.g0(RequestMapper.toRequestInfo(request, requestId)).W(api::sendRequest).W(this::handleWriteResponse).V();
    }

    @Override
    public String toString() {

        return "WriteTransferOperation{request=" + request + ", requestId=" + requestId + "}";
    }
}
