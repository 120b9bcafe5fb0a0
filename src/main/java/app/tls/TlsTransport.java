/*
 * Moves raw bytes over an RxAndroidBle connection as a ByteTransport. Writes go to one
 * characteristic, and incoming data arrives as notifications from another. Both directions log
 * every value and error under a TLS tag.
 */
package app.tls;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Single;
import io.reactivex.SingleSource;

import logging.Logs;

import app.ble.ServiceUuids;
import app.ble.WriteRetryPolicy;

import com.polidea.rxandroidble2.RxBleConnection;

import ble.connection.ByteTransport;

public class TlsTransport implements ByteTransport {
    private final RxBleConnection connection;

    public TlsTransport(RxBleConnection connection) {
        this.connection = connection;
    }

    @Override
    public Single<byte[]> write(byte[] input) {
        // retryWhen resubscribes the whole chain, so each retry writes the same bytes again, and
        // each failed attempt is logged before the retry policy decides.
        return Single.just(input)
                .flatMap(out -> exchange(input, out))
                .doOnSuccess(Logs.logValue("[TLS][TX]"))
                .doOnError(Logs.logError("[TLS][TX]"))
                .retryWhen(WriteRetryPolicy.create(2, 2, 10));
    }

    @Override
    public Flowable<byte[]> notifications() {
        // setupNotification emits a stream of notification streams; flatMap merges them, and DROP
        // discards values the subscriber has not requested.
        return connection.setupNotification(ServiceUuids.secondUuid)
                .flatMap(TlsTransport::asSource)
                .doOnNext(Logs.logValue("[TLS][RX]"))
                .doOnError(Logs.logError("[TLS][RX]"))
                .toFlowable(BackpressureStrategy.DROP);
    }

    private static ObservableSource<byte[]> asSource(Observable<byte[]> notification) {
        return notification;
    }

    // Writes the original input; the value emitted upstream is not used.
    private SingleSource<byte[]> exchange(byte[] input, byte[] output) {
        return connection.writeCharacteristic(ServiceUuids.thirdUuid, input);
    }

}
