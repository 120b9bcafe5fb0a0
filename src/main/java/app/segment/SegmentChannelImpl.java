/*
 * Runs a segmented transfer protocol over a BLE connection. The constructor subscribes once to the
 * device's read characteristic and republishes every notification through a single PublishSubject,
 * which all read paths filter. sendRequest and sendFile wait for the first non-notify segment
 * message as the reply, readMessage yields notify messages, and receiveFile buffers data segments
 * into one payload and then acknowledges it. The pending flag links receiveFile, sendAck and
 * disposeResource: if a receive ends before its ack write starts, an internal-error response is
 * written instead.
 */
package app.segment;

import app.ble.CharacteristicUuids;

import com.solraria.kaas.logging.Plop;

import com.polidea.rxandroidble2.RxBleConnection;

import java.util.concurrent.TimeUnit;

import logging.Logs;

import io.reactivex.subjects.Subject;

import io.reactivex.subjects.PublishSubject;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import io.reactivex.disposables.Disposable;

import app.transfer2.RetryPolicy;

public class SegmentChannelImpl implements SegTransport {

    private final RxBleConnection device;
    private final int segmentSize;
    /**
     * A PublishSubject passes on only the notifications that arrive after a subscriber attaches,
     * so each read chain sees device data only from its own subscription onward.
     */
    private PublishSubject<byte[]> notifications = PublishSubject.create();
    /**
     * Set to false when receiveFile starts and to true once the ack write begins.
     */
    private boolean pending = false;

    SegmentChannelImpl(RxBleConnection device, int segmentSize) {
        this.device = device;
        this.segmentSize = segmentSize;

        SegUtils.readCharacteristic(device)
                .doOnNext(Logs.logBytes("[SPROT] Notification from device"))
                .subscribe(notifications);
    }

    private static void ignoreError(Throwable throwable) {

    }

    private static void ignoreBytes(byte[] bytes) {

    }

    private static Boolean alwaysTrue(byte[] bytes) {
        return true;
    }

    private void sendRequest(RequestInfo request, Disposable d) {
        // Write results and errors are discarded here, so a failed request write shows up to the
        // caller only as the timeout in sendRequest.
        SegUtils.writeCharacteristic(device, request.toBytes())
                .doOnNext(Logs.logBytes("[SPROT][Out][Request]"))
                .subscribe(SegmentChannelImpl::ignoreBytes, SegmentChannelImpl::ignoreError);
    }

    private ObservableSource sendAck(SegMessage msg, String prefix, byte[] dummy) {
        // This is set before the write so that disposeResource, running in doFinally, skips the
        // error response.
        this.pending = true;
        return SegUtils.writeCharacteristic(device, SegUtils.buildOkResponse(msg))
                .doOnNext(Logs.logBytes( prefix + "[Out][Ack]"))
                .map(d -> toResponse(msg, dummy, d));
    }

    /**
     * @return a SegFile holding the message's resource and the received payload
     */
    private static SegFile toResponse(SegMessage msg, byte[] src, byte[] dummy) {
        return new SegFile(msg.getResource(), src);
    }

    private void disposeResource(SegMessage msg, String prefix) {
        // Runs on completion, error or disposal of receiveFile. When no ack was started, the
        // device is sent an internal-error response for the message.
        if (!pending) {
            Plop.v("Dispose resource %s", msg.toString());
            SegUtils.writeCharacteristic(device, SegUtils.buildInternalErrorResponse(msg))
                    .doOnNext(Logs.logBytes(prefix + "[Out][Ack]"))
                    .subscribe(SegmentChannelImpl::ignoreBytes, SegmentChannelImpl::ignoreError);
        }
    }

    @SuppressWarnings("SameParameterValue")
    private static SegMessage selectResponse(byte[] dummy, SegMessage r) {
        return r;
    }

    private Observable<byte[]> encodeSegments(byte[] fileContent, Subject<RetryPolicy> policyProvider) {
        SegmentSplitter segmentSplitter = new SegmentSplitter(fileContent, segmentSize);
        // The progress state is built from the content length, the splitter's segment count and
        // the segment size, and is passed to the progress reporter for each write acknowledgment.
        RetryPolicy retryPolicy = new RetryPolicy(
                0,
                fileContent.length,
                0L,
                segmentSplitter.getSegmentCount(),
                0,
                segmentSize
        );
        // The long write sends the split bytes to the third characteristic in batches of
        // segmentSize, retries through SegUtils.errorHandler, and routes each batch acknowledgment
        // through decodeWith to report progress.
        return device.createNewLongWriteBuilder()
                .setBytes(segmentSplitter.split())
                .setCharacteristicUuid(CharacteristicUuids.thirdUuid)
                .setMaxBatchSize(segmentSize)
                .setWriteOperationRetryStrategy(SegUtils.errorHandler())
                .setWriteOperationAckStrategy(segmentedThroughput -> decodeWith(policyProvider, retryPolicy, segmentedThroughput))
                .build();
    }

    @SuppressWarnings("SameParameterValue")
    private static ObservableSource decodeWith(Subject policyProvider, RetryPolicy retryPolicy, Observable segmentedThroughput) {
        return segmentedThroughput
                .doOnEach(SegUtils.progressReporter(policyProvider, retryPolicy));
    }

    @Override
    public Observable<SegMessage> sendFile(SegFile file, Subject<RetryPolicy> providePolicy) {
        // zip pairs the first write emission with the first non-notify message, and selectResponse
        // keeps only the message. Because the message side takes one item, at most one result is
        // emitted.
        return Observable.zip(
                encodeSegments(file.getContent(), providePolicy) // Encoded Throughput
                        .doOnNext(Logs.logBytes("[SPROT][Send][Out]")),

                notifications
                        .map(SegMessage::new) // Extract Segmentation Message(s)
                        .filter(SegUtils.notNotifyPredicate())
                        .take(1), // Ack, get the first segmentation message.
                SegmentChannelImpl::selectResponse

        ).doOnNext(Logs.logValue("[SPROT][Send] Result:"))
                .doOnError(Logs.logError("[SPROT][Send] Error:"));
    }

    @Override
    public Observable<SegMessage> readMessage() {
        return notifications
                .filter(SegUtils.emptyHeaderPredicate())
                .map(SegMessage::new)
                .filter(SegUtils.notifyPredicate())
                .doOnNext(Logs.logValue("[SPROT][Notif][In]"));
    }

    @Override
    public Observable<Boolean> isAcknowledged(SegMessage m) {
        // Emits true for each write emission; write errors pass through unchanged.
        return SegUtils.writeCharacteristic(device, m.toBytes())
                .map(SegmentChannelImpl::alwaysTrue);
    }

    @Override
    public Observable<SegFile> receiveFile(SegMessage m, Subject<RetryPolicy> policyProvider, boolean notification, long timeout) {
        RetryPolicy retryPolicy = new RetryPolicy(
                0,
                m.getPayloadLength(),
                0L,
                SegUtils.countSegments(m.getPayloadLength(), segmentSize),
                0,
                segmentSize
        );

        // Cleared so that this transfer counts as unacknowledged until sendAck runs.
        this.pending = false;

        String p = "[SPROT]" + ((notification) ? "[Notif]" : "");

        // The timeout applies between items, including the first, so a gap longer than timeout
        // fails the receive and doFinally then reports an internal error.
        return notifications
                .filter(SegUtils.dataSegmentPredicate())
                .doOnEach(SegUtils.progressReporter(policyProvider, retryPolicy)) // transfer progress
                .doOnNext(Logs.logBytes(p + "[In][Response]"))
                .timeout(timeout, TimeUnit.MILLISECONDS) // read timeout
                .buffer(SegUtils.countSegments(m.getPayloadLength(), segmentSize)) // read done
                .map(new SegmentAssembler(m.getPayloadLength()))
                .flatMap(p1 -> sendAck(m, p, p1))
                .take(1) // Ack done
                .doFinally(() -> disposeResource(m, p));
    }

    @Override
    @SuppressWarnings("SameParameterValue")
    public Observable<SegMessage> sendRequest(RequestInfo requestInfo) {
        return notifications
                .filter(SegUtils.emptyHeaderPredicate())  // Extract Segmentation Message(s)
                .map(SegMessage::new)
                .filter(SegUtils.notNotifyPredicate())
                .take(1) // Ack, get the first segmentation message.
                .doOnSubscribe(d -> this.sendRequest(requestInfo, d))
                .timeout(requestInfo.getTimeoutMillis(), TimeUnit.MILLISECONDS)
                .doOnNext(Logs.logValue("[SPROT][In][Ack]"))
                .doOnError(Logs.logError("[SPROT] Error:"));
    }
}
