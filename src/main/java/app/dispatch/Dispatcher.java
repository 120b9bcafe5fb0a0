/*
 * Serializes transfers through a blocking queue and a single loop. An entry joins the queue only
 * when queue's Observable is subscribed. The loop takes entries in order, gives each one a fresh
 * one-shot latch and blocks on it, so the next entry starts only after the current one releases.
 * Disposing a subscriber removes a waiting entry, or disposes a running one and releases the loop.
 */
package app.dispatch;

import com.polidea.rxandroidble2.internal.serialization.QueueReleaseInterface;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;

import app.queue.Injection;
import app.transfer.TransferOperation;

import com.solraria.kaas.logging.Plop;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;

/**
 * The connection's operation queue: runs the queued transfers one at a time, in the order that
 * they were queued. A loop on the executor hands each transfer the queue and waits until it
 * releases it (when its stream ends or its subscriber leaves); the transfer itself runs on the
 * scheduler.
 */
public final class Dispatcher implements Injection {

    private final BlockingQueue<Entry<?>> entries = new LinkedBlockingQueue<>();
    private final Scheduler scheduler;

    /**
     * The loop holds one executor thread for the queue's whole life and stops only when that
     * thread is interrupted.
     */
    public Dispatcher(ExecutorService executor, Scheduler scheduler) {
        this.scheduler = scheduler;
        executor.submit(this::runLoop);
    }

    @Override
    public <T> Observable<T> queue(final TransferOperation<T> operation) {
        // Each subscription queues its own entry, so subscribing twice runs the operation twice.
        return Observable.create(emitter -> {
            final Entry<T> entry = new Entry<>(operation, emitter);
            emitter.setCancellable(() -> {
                // Not started yet: it leaves the queue; started: its stream is disposed.
                if (!entries.remove(entry)) {
                    entry.cancel();
                }
            });
            entries.add(entry);
        });
    }

    private void runLoop() {
        while (!Thread.currentThread().isInterrupted()) {
            try {
                final Entry<?> entry = entries.take();
                final CountDownLatch released = new CountDownLatch(1);
                entry.run(released::countDown, scheduler);
                // An entry that never releases holds the loop here, and every later entry waits
                // behind it.
                released.await();
            } catch (InterruptedException e) {
                Plop.w("Operation queue stopped");
                return;
            }
        }
    }

    private static final class Entry<T> {
        private final TransferOperation<T> operation;
        private final ObservableEmitter<T> emitter;
        /**
         * doFinally, cancel and the operation may all call the releaser; this flag lets only the
         * first call count the latch down.
         */
        private final AtomicBoolean released = new AtomicBoolean(false);
        private volatile Disposable running;
        private volatile QueueReleaseInterface releaser;

        Entry(TransferOperation<T> operation, ObservableEmitter<T> emitter) {
            this.operation = operation;
            this.emitter = emitter;
        }

        void run(final Runnable release, Scheduler scheduler) {
            // The same releaser is handed to the operation, so the operation can free the queue
            // before its stream ends.
            releaser = () -> {
                if (released.compareAndSet(false, true)) {
                    release.run();
                }
            };
            // A subscriber that left before its turn is released at once without running. This
            // also covers a dispose that came before the add, when remove found nothing and cancel
            // had nothing yet to stop.
            if (emitter.isDisposed()) {
                releaser.release();
                return;
            }
            // tryOnError drops an error that arrives after the subscriber has disposed, instead of
            // passing it to the global Rx error handler.
            running = operation.execute(releaser)
                    .subscribeOn(scheduler)
                    .doFinally(releaser::release)
                    .subscribe(emitter::onNext, emitter::tryOnError, emitter::onComplete);
        }

        void cancel() {
            final Disposable disposable = running;
            if (disposable != null) {
                disposable.dispose();
            }
            if (releaser != null) {
                releaser.release();
            }
        }
    }
}
