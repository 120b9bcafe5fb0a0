/*
 * Runs an operation against a QueueReleaseInterface, emitting results as an Observable.
 */
package app.transfer;

import io.reactivex.Observable;

import com.polidea.rxandroidble2.internal.serialization.QueueReleaseInterface;

public interface TransferOperation<T> {

    Observable<T> execute(QueueReleaseInterface transport);
}
