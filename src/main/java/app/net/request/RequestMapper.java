package app.net.request;

import app.segment.RequestInfo;
import app.segment.SegCode;
import app.segment.SegErrorCode;
import app.segment.SegFile;

import app.transfer2.HttpMethod;
import app.transfer2.HttpRequest;
import app.transfer2.TransferResult;

import io.reactivex.functions.Function;

/**
 * Type mapping implementation, to convert higher level interface types, to segment interface types.
 */
public class RequestMapper
{

    /**
     * Convert request parameters to segment format.
     *
     * @param request The request to convert.
     * @param version The segment version.
     * @return The segment request info.
     */
    public static RequestInfo toRequestInfo(final HttpRequest request, final int version)
    {
        // A request with no content gets length 0 rather than failing on null.
        final int length = request.getContent() != null ? request.getContent().length : 0;
        // Only GET maps to a read; every other method, such as POST or PUT, becomes a write.
        final SegCode command = request.getMethod() == HttpMethod.GET ? SegCode.REQUEST_READ : SegCode.REQUEST_WRITE;
        final String resourceId = request.getUri().toString();
        final long timeout = request.getTimeout();

        return new RequestInfo(command, version, length, resourceId, timeout);
    }

    /**
     * Convert response segment file to type specific for service layer.
     *
     * @param file The segment file.
     * @return The transfer result.
     */
    private static TransferResult toResponse(final SegFile file)
    {
        // Every mapped file is reported as NO_ERROR; no failure is ever carried through this path.
        return new TransferResult(SegErrorCode.NO_ERROR, file.getName(), file.getContent());
    }

    /**
     * Converts segment file response to {@link TransferResult} result.
     *
     * @return Mapper to be used while mapping segment responses.
     */
    public static Function<SegFile, TransferResult> responseMapper()
    {
        // Returned as a method reference, so each call gives a stateless mapper.
        return RequestMapper::toResponse;
    }

}
