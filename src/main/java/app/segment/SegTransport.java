/*
 * Declares the reactive operations of the segment transport: reading messages, checking that a
 * request was acknowledged, sending requests, and sending or receiving whole files while progress
 * is pushed to a subject.
 */
package app.segment;

import io.reactivex.Observable;
import io.reactivex.subjects.Subject;
import app.transfer2.RetryPolicy;

public interface SegTransport {
     Observable<SegMessage> readMessage();
     Observable<Boolean> isAcknowledged(SegMessage requestMessage);
     Observable<SegFile> receiveFile(SegMessage requestMessage, Subject<RetryPolicy> progressReporter, boolean acknowledge, long chunksPerAck);
     Observable<SegMessage> sendRequest(RequestInfo requestInfo);
     Observable<SegMessage> sendFile(SegFile segFile, Subject<RetryPolicy> progressReporter);
}
