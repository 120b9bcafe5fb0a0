package app.usecase;

import bh.a0_2;
import bh.g_2;
import bh.w_2;
import repository.CacheRepository;
import sdk.Callback;
import sdk.Operation;

import com.solraria.kaas.core.repository.exception.ApiUnauthorizedException;
import com.solraria.kaas.library.exception.SessionClosedException;
import com.solraria.kaas.logging.Plop;

/**
 * Base for SDK operations that need an open session; subclasses override buildSingle or
 * buildMaybe, and the one not overridden throws when its create method is called.
 */
abstract class SessionAwareOperation<T, Params> {

    private final CacheRepository cacheRepository;

    private final CloseSession closeSession;

    /**
     * Without a CloseSession, unauthorized API errors are passed on unchanged instead of closing
     * the session.
     */
    SessionAwareOperation(CacheRepository cacheRepository) {
        this.cacheRepository = cacheRepository;
        this.closeSession = null;
    }

    SessionAwareOperation(CacheRepository cacheRepository, CloseSession closeSession) {
        this.cacheRepository = cacheRepository;
        this.closeSession = closeSession;
    }

    protected abstract String getTag();

    protected w_2<T> buildSingle(Params params) {
        throw new UnsupportedOperationException("Method not found in implementation");
    }

    protected g_2<T> buildMaybe(Params params) {
        throw new UnsupportedOperationException("Method not found in implementation");
    }

    /**
     * Applies the scheduling transformer built from the cache repository to a multi-value source.
     */
    private ln.a_2<T> bindSchedule(g_2<T> observable) {
        return observable
                .p0(zh.a_2.b(cacheRepository));
    }

    private a0_2<T> bindScheduleSingle(w_2<T> single) {
        return single
                .P(zh.a_2.b(cacheRepository));
    }

    /**
     * Order matters: recovery runs first, so a session-closed error is the one logged, and
     * scheduling is bound last around the whole chain.
     */
    public Operation<T, w_2<T>> createStream(Params params) {
        return new StreamExecution(buildSingle(params)

                .K(this::recoverFromUnauthorizedSingle)

                .s(error -> logError(params, error))

                .u(result -> logSuccess(params, result))

                .r(() -> logAborted(params))

                .h(this::bindScheduleSingle));
    }

    /**
     * The close result is ignored; whatever it reports, the stream ends with a
     * SessionClosedException.
     */
    private static <R> a0_2<R> sessionClosedSingle(Boolean closed) {
        return w_2.v(new SessionClosedException("SDK session is closed, call KAAS#openSession() first"));
    }

    // An unauthorized API error closes the session and ends with a SessionClosedException
    private a0_2<T> recoverFromUnauthorizedSingle(Throwable throwable) {
        // The session is closed only when both conditions hold; any other error is re-emitted as
        // it arrived.
        if (throwable instanceof ApiUnauthorizedException && closeSession != null) {
            return closeSession.buildSingle(null)
                    .y(SessionAwareOperation::sessionClosedSingle);

        } else {
            return w_2.v(throwable);
        }
    }

    /**
     * Same pipeline as createStream, but over a source that may emit several values, so it returns
     * a SingleExecution.
     */
    public Operation<T, g_2<T>> createSingle(Params params) {

        return new SingleExecution(buildMaybe(params)

                .c0(this::recoverFromUnauthorized)

                .B(error -> logError(params, error))

                .D(result -> logSuccess(params, result))

                .y(() -> logAborted(params))

                .q(this::bindSchedule));
    }

    private static <R> ln.a_2<R> sessionClosedMaybe(Boolean closed) {
        return g_2.H(new SessionClosedException("SDK session is closed, call KAAS#openSession() first"));
    }

    // An unauthorized API error closes the session and ends with a SessionClosedException
    private ln.a_2<T> recoverFromUnauthorized(Throwable throwable) {
        if (throwable instanceof ApiUnauthorizedException && closeSession != null) {
            // The close result is converted and then replaced by a SessionClosedException, so
            // callers never see the close outcome.
            return closeSession.buildSingle(null)
                    .V()
                    .L(SessionAwareOperation::sessionClosedMaybe);

        } else {
            return g_2.H(throwable);
        }
    }

    /**
     * Params are printed through toString, so a subclass's Params must give a readable toString;
     * null params are logged without them.
     */
    private void logError(Params input, Throwable error) {
        Plop.tag(getTag());
        if (input != null) {
            Plop.e(error, "Error: %s.\nParams: %s", error.getClass().getCanonicalName(), input.toString());

        } else {
            Plop.e(error, "Error: %s.", error.getClass().getCanonicalName());
        }
    }

    /**
     * The result must be non-null here, since toString is called on it.
     */
    private void logSuccess(Params input, T result) {
        Plop.tag(getTag());
        if (input != null) {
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
     * Runs a single-value source once; checkState guards against running an execution that is no
     * longer pending.
     */
    final class StreamExecution implements Operation {

        private final w_2<T> source;

        private State state = State.PENDING;

        private ch.c_2 subscription;

        StreamExecution(w_2<T> source) {
            this.source = source;
        }

        @Override
        public final Object run() {
            // run and await set RUNNING only on subscription, while enqueue sets it before
            // subscribing.
            checkState(state);
            return source
                    .t(d -> {
                        this.subscription = d;
                        this.state = State.RUNNING;
                    })
                    .q(() -> this.state = State.COMPLETED);
        }

        @Override
        public final void enqueue(Callback callback) {
            if (callback == null) {
                throw new IllegalArgumentException("callback is null");
            }
            checkState(state);
            state = State.RUNNING;
            // The returned subscription is kept so the running call can be referenced later.
            subscription = source
                    .q(() -> state = State.COMPLETED)
                    .N(callback::onSuccess, callback::onFailure);
        }

        @Override
        public final T await() {
            checkState(state);
            return source
                    .t(d -> {
                        this.subscription = d;
                        this.state = State.RUNNING;
                    })
                    .q(() -> this.state = State.COMPLETED)
                    .f();
        }
    }

    /**
     * Execution for sources that may emit more than one value; only asynchronous use is supported.
     */
    final class SingleExecution implements Operation {

        private final g_2<T> source;

        private State state = State.PENDING;

        private ln.c_2 subscription;

        private ch.c_2 disposable;

        SingleExecution(g_2<T> source) {
            this.source = source;
        }

        @Override
        public final Object run() {
            checkState(state);
            return source
                    .E(d -> {
                        this.subscription = d;
                        this.state = State.RUNNING;
                    })
                    .x(() -> this.state = State.COMPLETED);
        }

        @Override
        public final void enqueue(Callback callback) {
            if (callback == null) {
                throw new IllegalArgumentException("callback is null");
            }
            checkState(state);
            state = State.RUNNING;
            disposable = source
                    .x(() -> this.state = State.COMPLETED)
                    .l0(callback::onSuccess, callback::onFailure);
        }

        @Override
        public final T await() {
            // Blocking for a single value makes no sense for a multi-value source, so await always
            // throws.
            throw new UnsupportedOperationException("This method may emit multiple values, use asynchronous execution");
        }
    }
}
