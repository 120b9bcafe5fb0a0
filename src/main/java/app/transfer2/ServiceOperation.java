/*
 * A queued operation whose subclass supplies a Single. The Single's single value or error is sent
 * through an emitter wrapper that releases the queue when it ends. A DeadObjectException is
 * reported as a DisconnectedException carrying the same message.
 */
package app.transfer2;

import android.os.DeadObjectException;

import com.polidea.rxandroidble2.internal.util.QueueReleasingEmitterWrapper;
import app.error.ConnectionException;
import app.error.DisconnectedException;
import com.polidea.rxandroidble2.internal.serialization.QueueReleaseInterface;

import io.reactivex.ObservableEmitter;
import io.reactivex.Single;

public abstract class ServiceOperation<T> extends QueuedOperation<T> {
    @Override
    protected void execute(ObservableEmitter<T> emitter, QueueReleaseInterface operation) {
        final QueueReleasingEmitterWrapper<T> observable = new QueueReleasingEmitterWrapper<>(emitter, operation);
        getSource().toObservable().subscribe(observable);
    }

    @Override
    protected ConnectionException mapDeadObjectError(DeadObjectException e) {
        return new DisconnectedException(e.getLocalizedMessage());
    }

    protected abstract Single<T> getSource();
}
