/*
 * Static helpers for the segment protocol: replies that echo a request's id and resource, BLE
 * reads and writes on two fixed characteristics, a long-write retry strategy, predicates that sort
 * frames and messages, and a progress callback. A frame whose first two bytes are zero is a
 * header, and any other pair marks a data segment.
 */
package app.segment;

import com.polidea.rxandroidble2.exceptions.BleGattCharacteristicException;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import app.ble.CharacteristicUuids;
import app.ble.WriteRetryPolicy;
import com.polidea.rxandroidble2.RxBleConnection;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.Notification;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.subjects.Subject;
import app.transfer2.RetryPolicy;

class SegUtils {
    static byte[] buildInternalErrorResponse(SegMessage requestMessage) {
        return new SegMessage(SegCode.RESPONSE_INTERNAL_ERROR, requestMessage.getRequestId(),
                requestMessage.getResource()).toBytes();
    }

    static byte[] buildOkResponse(SegMessage requestMessage) {
        return new SegMessage(SegCode.RESPONSE_OK, requestMessage.getRequestId(),
                requestMessage.getResource()).toBytes();
    }

    private static boolean isNotNotifyRequest(SegMessage response) {
        return response.getCode() != SegCode.REQUEST_READ_NOTIFY
                && response.getCode() != SegCode.REQUEST_NOTIFY;
    }

    /**
     * Called for every notification, whatever its kind, so completion and errors also count as
     * progress. The attempt count goes up by one, the delay is capped at attempts times
     * maxRetries, and retries becomes attempts over backoff as a percentage; 3 attempts with
     * backoff 12 give 25. With no subject, nothing changes.
     */
    private static void reportProgress(Subject<RetryPolicy> progressReporter, RetryPolicy retryPolicy, Notification emitter) {
        if (progressReporter != null) {
            retryPolicy.setAttemptCount(retryPolicy.getAttemptCount() + 1);
            retryPolicy.capDelay(retryPolicy.getAttemptCount() * retryPolicy.getMaxRetries());
            retryPolicy.setRetries((int) ((double) retryPolicy.getAttemptCount() / retryPolicy.getBackoff() * 100));

            progressReporter.onNext(retryPolicy);
        }
    }

    private static boolean isNotifyRequest(SegMessage response) {
        return response.getCode() == SegCode.REQUEST_READ_NOTIFY
                || response.getCode() == SegCode.REQUEST_NOTIFY;
    }

    // Failures with GATT status 17 are retried after one second; any other failure is propagated.
    private static ObservableSource handleCharacteristicError(RxBleConnection.WriteOperationRetryStrategy.LongWriteFailure error) {
        if (error.getCause() instanceof BleGattCharacteristicException
                && ((BleGattCharacteristicException) error.getCause()).getStatus() == 17) {
            // Emitting the failure itself, not an error, lets the long-write retry strategy try
            // again after the delay.
            return Observable.just(error)
                    .delay(1L, TimeUnit.SECONDS);
        }
        return Observable.error(error.getCause());
    }

    /**
     * Subscribes to notifications on secondUuid and flattens the inner observable, so each
     * notified value is emitted directly.
     */
    static Observable<byte[]> readCharacteristic(RxBleConnection device) {
        return device
                .setupNotification(CharacteristicUuids.secondUuid)
                .flatMap(SegUtils::toSingle);
    }

    /**
     * Writes to thirdUuid and retries failed writes under WriteRetryPolicy.create(2, 2, 10). The
     * single result comes back as an observable of the written bytes.
     */
    static Observable<byte[]> writeCharacteristic(RxBleConnection device, byte[] bytes) {
        return device
                .writeCharacteristic(CharacteristicUuids.thirdUuid, bytes)
                .retryWhen(WriteRetryPolicy.create(2, 2, 10))
                .toObservable();
    }

    static RxBleConnection.WriteOperationRetryStrategy errorHandler() {
        return SegUtils::applyErrorHandling;
    }

    /**
     * Two bytes of each segment carry its number, so each segment holds segmentSize - 2 data
     * bytes; 100 bytes at size 22 give ceil(100/20) = 5. Empty input still counts as one segment.
     */
    static int countSegments(int size, int segmentSize) {
        int segments = (int) Math.ceil((double) size / (segmentSize - 2));

        if (segments <= 0) {
            segments = 1;
        }
        return segments;
    }

    static Predicate<byte[]> dataSegmentPredicate() {
        return SegUtils::isDataSegment;
    }

    /**
     * Reads the first two bytes without a length check, so a frame shorter than two bytes throws
     * ArrayIndexOutOfBoundsException.
     */
    private static boolean isDataSegment(byte[] it) {
        return !Arrays.equals(new byte[]{0x00, 0x00}, new byte[]{it[0], it[1]});
    }

    private static boolean isEmptyHeader(byte[] it) {
        return Arrays.equals(new byte[]{0x00, 0x00}, new byte[]{it[0], it[1]});
    }

    private static ObservableSource toSingle(Observable rxSingle) {
        return rxSingle;
    }

    private static ObservableSource applyErrorHandling(Observable single) {
        return single.flatMap((Function<RxBleConnection.WriteOperationRetryStrategy.LongWriteFailure, ObservableSource>) SegUtils::handleCharacteristicError);
    }

    static Predicate<byte[]> emptyHeaderPredicate() {
        return SegUtils::isEmptyHeader;
    }

    static Predicate<SegMessage> notNotifyPredicate() {
        return SegUtils::isNotNotifyRequest;
    }

    static <T> Consumer<Notification<T>> progressReporter(Subject<RetryPolicy> progressReporter, RetryPolicy retryPolicy) {
        return emitter -> reportProgress(progressReporter, retryPolicy, emitter);
    }

    static Predicate<SegMessage> notifyPredicate() {
        return SegUtils::isNotifyRequest;
    }
}
