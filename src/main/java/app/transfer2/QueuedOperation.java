/*
 * Base for operations run through a serialized queue. execute(operation) returns a cold Observable
 * that, on each subscription, calls the subclass's execute with the emitter and the queue release
 * handle. runSafely catches any exception thrown there and turns it into an error on the emitter,
 * so a failing subclass ends the stream instead of throwing out of subscribe.
 */
package app.transfer2;

import android.os.DeadObjectException;

import app.error.ConnectionException;
import com.polidea.rxandroidble2.internal.RxBleLog;
import com.polidea.rxandroidble2.internal.serialization.QueueReleaseInterface;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import app.transfer.TransferOperation;

public abstract class QueuedOperation<T> implements TransferOperation<T> {
    protected abstract void execute(ObservableEmitter<T> emitter, QueueReleaseInterface operation) throws DeadObjectException;

    protected abstract ConnectionException mapDeadObjectError(DeadObjectException e);

    private void runSafely(QueueReleaseInterface operation, ObservableEmitter<T> emitter) {
        try {
            execute(emitter, operation);
        } catch (DeadObjectException e) {
            // tryOnError is used so that an emitter that is already disposed or finished does not
            // raise an undeliverable error.
            emitter.tryOnError(mapDeadObjectError(e));
            RxBleLog.e(e, "QueueOperation terminated with a DeadObjectException");
        } catch (Throwable e) {
            emitter.tryOnError(e);
            RxBleLog.e(e, "QueueOperation terminated with an unexpected exception");
        }
    }

    @Override
    public final Observable<T> execute(QueueReleaseInterface operation) {
        // Nothing runs until subscription, and each subscriber triggers a fresh execution.
        return Observable.create(emitter -> runSafely(operation, emitter));
    }
}
