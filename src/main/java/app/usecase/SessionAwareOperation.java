/*
 * Base for session-aware operations. A subclass overrides either buildSingle for one result or
 * buildMaybe for a Flowable, and callers use the matching createStream or createSingle; the other
 * builder throws UnsupportedOperationException. Both wrappers add recovery from unauthorized API
 * errors, logging tagged by getTag, and subscribeOn a scheduler built from the cache repository.
 * The wrapped stream goes into an execution object that tracks PENDING, RUNNING and COMPLETED and
 * can hand the stream back, subscribe a callback, or, for single results only, block for the
 * value.
 */
package app.usecase;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import app.cache.CacheRepository;
import app.operation.Callback;
import app.operation.Operation;

import com.solraria.kaas.core.repository.exception.ApiUnauthorizedException;
import com.solraria.kaas.library.exception.SessionClosedException;
import com.solraria.kaas.logging.Plop;

abstract class SessionAwareOperation<T, Params> {

    private final CacheRepository cacheRepository;

    /**
     * Null when the one-argument constructor is used; unauthorized errors then pass through
     * unchanged.
     */
    private final CloseSession closeSession;

    SessionAwareOperation(CacheRepository cacheRepository) {
        this.cacheRepository = cacheRepository;
        this.closeSession = null;
    }

    SessionAwareOperation(CacheRepository cacheRepository, CloseSession closeSession) {
        this.cacheRepository = cacheRepository;
        this.closeSession = closeSession;
    }

    protected abstract String getTag();

    protected Single<T> buildSingle(Params params) {
        throw new UnsupportedOperationException("Method not found in implementation");
    }

    protected Flowable<T> buildMaybe(Params params) {
        throw new UnsupportedOperationException("Method not found in implementation");
    }

    private org.reactivestreams.Publisher<T> bindSchedule(Flowable<T> observable) {
        // Schedulers.from takes an Executor, so the cache repository is used as the executor that
        // subscription work runs on.
        return observable
                .subscribeOn(io.reactivex.schedulers.Schedulers.from(cacheRepository));
    }

    private SingleSource<T> bindScheduleSingle(Single<T> single) {
        return single
                .subscribeOn(io.reactivex.schedulers.Schedulers.from(cacheRepository));
    }

    public Operation<T, Single<T>> createStream(Params params) {
        // buildSingle runs right away on the caller's thread, so anything it throws escapes
        // createStream instead of reaching a callback.
        return new StreamExecution(buildSingle(params)

                .onErrorResumeNext(this::recoverFromUnauthorizedSingle)

                .doOnError(error -> logError(params, error))

                .doOnSuccess(result -> logSuccess(params, result))

                .doOnDispose(() -> logAborted(params))

                .compose(this::bindScheduleSingle));
    }

    /**
     * The close result is ignored, so the session-closed error follows even when closing succeeds.
     */
    private static <R> SingleSource<R> sessionClosedSingle(Boolean closed) {
        return Single.error(new SessionClosedException("SDK session is closed, call KAAS#openSession() first"));
    }

    // An unauthorized API error closes the session and ends with a SessionClosedException
    private SingleSource<T> recoverFromUnauthorizedSingle(Throwable throwable) {
        if (throwable instanceof ApiUnauthorizedException && closeSession != null) {
            // If closing the session fails, that error reaches the subscriber instead of
            // SessionClosedException.
            return closeSession.buildSingle(null)
                    .flatMap(SessionAwareOperation::sessionClosedSingle);

        } else {
            return Single.error(throwable);
        }
    }

    public Operation<T, Flowable<T>> createSingle(Params params) {

        return new SingleExecution(buildMaybe(params)

                .onErrorResumeNext(this::recoverFromUnauthorized)

                .doOnError(error -> logError(params, error))

                .doOnNext(result -> logSuccess(params, result))

                .doOnCancel(() -> logAborted(params))

                .compose(this::bindSchedule));
    }

    private static <R> org.reactivestreams.Publisher<R> sessionClosedMaybe(Boolean closed) {
        return Flowable.error(new SessionClosedException("SDK session is closed, call KAAS#openSession() first"));
    }

    // An unauthorized API error closes the session and ends with a SessionClosedException
    private org.reactivestreams.Publisher<T> recoverFromUnauthorized(Throwable throwable) {
        if (throwable instanceof ApiUnauthorizedException && closeSession != null) {
            return closeSession.buildSingle(null)
                    .toFlowable()
                    .flatMap(SessionAwareOperation::sessionClosedMaybe);

        } else {
            return Flowable.error(throwable);
        }
    }

    private void logError(Params input, Throwable error) {
        Plop.tag(getTag());
        // Params may be null, as when the close operation is built with null.
        if (input != null) {
            Plop.e(error, "Error: %s.\nParams: %s", error.getClass().getCanonicalName(), input.toString());

        } else {
            Plop.e(error, "Error: %s.", error.getClass().getCanonicalName());
        }
    }

    private void logSuccess(Params input, T result) {
        Plop.tag(getTag());
        if (input != null) {
            // Rx forbids null items, so result can be printed without a check.
            Plop.i("Success.\nParams: %s.\nResult: %s", input.toString(), result.toString());

        } else {
            Plop.i("Success.\nResult: %s", result.toString());
        }
    }

    private void logAborted(Params input) {
        Plop.tag(getTag());
        if (input != null) {
            Plop.w("Aborted.\nParams: %s", input.toString());

        } else {
            Plop.w("Aborted");
        }
    }

    /**
     * Execution wrapper for a Single. State moves from PENDING to RUNNING on subscription and to
     * COMPLETED on success, error or dispose; checkState sees the current state before each start.
     */
    final class StreamExecution implements Operation {

        private final Single<T> source;

        private State state = State.PENDING;

        private io.reactivex.disposables.Disposable subscription;

        StreamExecution(Single<T> source) {
            this.source = source;
        }

        @Override
        public final Object run() {
            // Returns the wrapped Single without subscribing; state changes only once the caller
            // subscribes to it.
            checkState(state);
            return source
                    .doOnSubscribe(d -> {
                        this.subscription = d;
                        this.state = State.RUNNING;
                    })
                    .doFinally(() -> this.state = State.COMPLETED);
        }

        @Override
        public final void enqueue(Callback callback) {
            if (callback == null) {
                throw new IllegalArgumentException("callback is null");
            }
            checkState(state);
            // Set before subscribing so that a synchronous finish, which sets COMPLETED, is not
            // overwritten afterwards.
            state = State.RUNNING;
            subscription = source
                    .doFinally(() -> state = State.COMPLETED)
                    .subscribe(callback::onSuccess, callback::onFailure);
        }

        @Override
        public final T await() {
            checkState(state);
            return source
                    .doOnSubscribe(d -> {
                        this.subscription = d;
                        this.state = State.RUNNING;
                    })
                    .doFinally(() -> this.state = State.COMPLETED)
                    .blockingGet();
        }
    }

    /**
     * Same state tracking as StreamExecution, but for a Flowable.
     */
    final class SingleExecution implements Operation {

        private final Flowable<T> source;

        private State state = State.PENDING;

        /**
         * Set by run through doOnSubscribe, while enqueue keeps the Disposable below instead.
         */
        private org.reactivestreams.Subscription subscription;

        private io.reactivex.disposables.Disposable disposable;

        SingleExecution(Flowable<T> source) {
            this.source = source;
        }

        @Override
        public final Object run() {
            checkState(state);
            return source
                    .doOnSubscribe(d -> {
                        this.subscription = d;
                        this.state = State.RUNNING;
                    })
                    .doFinally(() -> this.state = State.COMPLETED);
        }

        @Override
        public final void enqueue(Callback callback) {
            if (callback == null) {
                throw new IllegalArgumentException("callback is null");
            }
            checkState(state);
            state = State.RUNNING;
            disposable = source
                    .doFinally(() -> this.state = State.COMPLETED)
                    .subscribe(callback::onSuccess, callback::onFailure);
        }

        @Override
        public final T await() {
            throw new UnsupportedOperationException("This method may emit multiple values, use asynchronous execution");
        }
    }
}
