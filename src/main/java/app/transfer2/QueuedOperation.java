package app.transfer2;

import android.os.DeadObjectException;

import app.error.ConnectionException;
import app.log.QueueLog;
import app.queue.QueueReleaser;
import app.transfer.TransferOperation;

/**
 * Base for queued transfers: any failure in execute goes to the emitter as an error instead of
 * escaping.
 */
public abstract class QueuedOperation<T> implements TransferOperation<T> {
    protected abstract void execute(bh.q_2<T> emitter, QueueReleaser operation) throws DeadObjectException;

    protected abstract ConnectionException mapDeadObjectError(DeadObjectException e);

    /**
     * DeadObjectException is mapped by the subclass before emitting; every other Throwable is
     * passed on unchanged.
     */
    private void runSafely(QueueReleaser operation, bh.q_2<T> emitter) {
        try {
            execute(emitter, operation);
        } catch (DeadObjectException e) {
            // The error is emitted before logging, so subscribers are notified even if logging
            // fails.
            emitter.d(mapDeadObjectError(e));
            QueueLog.e(e, "QueueOperation terminated with a DeadObjectException");
        } catch (Throwable e) {
            emitter.d(e);
            QueueLog.e(e, "QueueOperation terminated with an unexpected exception");
        }
    }

    @Override
    public final bh.p_2<T> execute(QueueReleaser operation) {
        // Nothing runs until subscription, and it runs again for each subscriber.
        return bh.p_2.u(emitter -> runSafely(operation, emitter));
    }
}
