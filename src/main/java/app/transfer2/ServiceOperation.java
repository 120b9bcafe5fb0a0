package app.transfer2;

import android.os.DeadObjectException;

import app.emitter.QueueReleasingEmitter;
import app.error.ConnectionException;
import app.error.DisconnectedException;
import app.queue.QueueReleaser;

import bh.w_2;

/**
 * Runs the source through an emitter that also releases the queue slot when the stream ends.
 */
public abstract class ServiceOperation<T> extends QueuedOperation<T> {
    @Override
    protected void execute(bh.q_2<T> emitter, QueueReleaser operation) {
        final QueueReleasingEmitter observable = new QueueReleasingEmitter<>(emitter, operation);
        getSource().W().h(observable);
    }

    @Override
    protected ConnectionException mapDeadObjectError(DeadObjectException e) {
        // A dead remote service is reported to subscribers as a disconnect.
        return new DisconnectedException(e.getLocalizedMessage());
    }

    protected abstract w_2<T> getSource();
}
