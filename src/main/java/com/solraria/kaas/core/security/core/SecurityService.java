/*
 * Wraps a native security core in RxJava types, turning each one-shot operation into a Single and
 * each native listener into a shared Flowable. A Single runs its native call only when subscribed.
 * It converts the int that the call returns, or the int passed to a callback, into a result type.
 * It emits that result only if the subscriber has not disposed. Each stream getter builds its
 * Flowable on first use and stores it in a field. When the stream is cancelled the field is set
 * back to null, so the next call builds a fresh stream that registers its listener again. Calls
 * routed to the same scheduler run one after another in the order they are submitted.
 */
package com.solraria.kaas.core.security.core;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;

import java.util.concurrent.Executors;

import io.reactivex.internal.schedulers.RxThreadFactory;

import io.reactivex.schedulers.Schedulers;

@SuppressWarnings("WeakerAccess")
public final class SecurityService {

    /**
     * One native core for the whole service; every operation and listener registration below goes
     * through this instance.
     */
    private final JniSecurityCore jniCore = new JniSecurityCore();

    // One single-thread executor per area, so the native calls of an area never run concurrently
    private final Scheduler jniScheduler = Schedulers.from(Executors.newSingleThreadExecutor(new RxThreadFactory("kaas-jni")));
    /**
     * resetSharedDeviceIdAsync, getVirtualKey, getSession, readId, getSerialNumberBytes,
     * readSerialNumber and readResultCode subscribe here, so they run in order relative to each
     * other but not relative to the other two schedulers.
     */
    private final Scheduler tlsScheduler = Schedulers.from(Executors.newSingleThreadExecutor(new RxThreadFactory("kaas-jni-tls")));
    /**
     * getDesfireStatus, resetDesfireAsync, readDesfireStatus, getSharedKey and readState subscribe
     * here; sharedDeviceId, getEccKeypair and readStatus use jniScheduler instead.
     */
    private final Scheduler desfireScheduler = Schedulers.from(Executors.newSingleThreadExecutor(new RxThreadFactory("kaas-jni-desfire")));
    /**
     * Each cache field is set by its getter and reset to null by that stream's doOnCancel action;
     * while it is non-null, every caller receives the same multicast stream.
     */
    private Flowable<TlsSession> sessionCache;
    private Flowable<DesfireStatus> idCache;
    private Flowable<byte[]> sharedKeyCache;
    private Flowable<byte[]> serialNumberCache;
    private Flowable<byte[]> virtualKeyCache;

    public SecurityService() {
    }

    @SuppressWarnings("unused")
    private void emitSharedDeviceId(final byte[] rand,
                                    final byte[] index,
                                    final SingleEmitter<byte[]> emitter) {
        // signData runs on the jni scheduler thread; if the subscriber disposed in the meantime,
        // the computed key is dropped rather than emitted.
        byte[] key = jniCore.signData(rand, index);
        if (!emitter.isDisposed()) {
            {
                emitter.onSuccess(key);
            }
        }
    }

    @SuppressWarnings("unused")
    private void bindSharedKeyCallback(FlowableEmitter<byte[]> emitter) {
        // The listener is installed only if the downstream was not already cancelled at
        // subscription time; after that, each delivered array goes straight to onNext and is
        // subject to the DROP strategy of getSharedKey.
        if (!emitter.isCancelled())
            jniCore.setDesfireDataListener((JniSecurityCore.DataListener) bytes -> emitter.onNext(bytes));
    }

    @SuppressWarnings("unused")
    public final Single<byte[]> sharedDeviceId(final byte[] rand, final byte[] index) {
        // Deferred: nothing reaches the native core until subscription, and each new subscription
        // calls signData again.
        return Single.<byte[]>create(e -> emitSharedDeviceId(rand, index, e))
                .subscribeOn(jniScheduler);
    }

    @SuppressWarnings("unused")
    public final Flowable<DesfireStatus> getDesfireStatus() {
        if (idCache == null) {
            // LATEST keeps only the newest status while the subscriber lags, and
            // distinctUntilChanged suppresses a status equal to the previous one. doOnCancel sits
            // before share(), so it fires only when the last subscriber leaves and share() cancels
            // the upstream; that is when the field is cleared.
            idCache = Flowable.<DesfireStatus>create(this::bindDesfireStatusCallback, BackpressureStrategy.LATEST)
                    .distinctUntilChanged()
                    .subscribeOn(desfireScheduler)
                    .doOnCancel(this::clearIdCache)
                    .share();
            return idCache;
        }
        return idCache;
    }

    @SuppressWarnings("unused")
    public final Single<Boolean> resetSharedDeviceIdAsync() {
        // Single.create turns an exception thrown by closeSession into onError; otherwise the
        // result is always TRUE.
        return Single.<Boolean>create(this::resetSharedDeviceId).subscribeOn(tlsScheduler);
    }

    // The keypair is generated on the JNI scheduler, once per subscription
    @SuppressWarnings("unused")
    public final Single<EccKeypair> getEccKeypair() {
        // An exception from generateEccKey reaches the subscriber as onError, and a null return is
        // also delivered as an error by fromCallable.
        return Single.fromCallable(() -> jniCore.generateEccKey())
                .subscribeOn(jniScheduler);
    }

    @SuppressWarnings("unused")
    public final Flowable<byte[]> getVirtualKey() {
        if (virtualKeyCache == null) {
            // DROP discards arrays that arrive while the downstream has no outstanding request.
            // There is no distinctUntilChanged here, because arrays compare by identity, so every
            // callback is forwarded.
            virtualKeyCache = Flowable.<byte[]>create(this::bindDataCallback, BackpressureStrategy.DROP)
                    .subscribeOn(tlsScheduler)
                    .doOnCancel(this::clearVirtualKeyCache)
                    .share();
            return virtualKeyCache;
        }
        return virtualKeyCache;
    }

    @SuppressWarnings("unused")
    public final Flowable<TlsSession> getSession() {
        if (sessionCache == null) {
            sessionCache = Flowable.<TlsSession>create(this::bindSessionCallback, BackpressureStrategy.LATEST)
                    .distinctUntilChanged()
                    .subscribeOn(tlsScheduler)
                    .doOnCancel(this::clearSessionCache)
                    .share();
            return sessionCache;
        }
        return sessionCache;
    }

    @SuppressWarnings("unused")
    public final Single<Boolean> resetDesfireAsync() {
        return Single.<Boolean>create(this::resetDesfire).subscribeOn(desfireScheduler);
    }

    @SuppressWarnings("unused")
    private void bindDataCallback(FlowableEmitter<byte[]> emitter) {
        if (!emitter.isCancelled())
            jniCore.setDataListener((JniSecurityCore.DataListener) key -> emitter.onNext(key));
    }

    @SuppressWarnings("unused")
    private void emitStatus(final byte[] key,
                            final SingleEmitter<AuthenticationResult> emitter) {
        // The raw int from sendDesfireInput is mapped with AuthenticationResult.of only after the
        // native call returns on the desfire thread.
        int status = jniCore.sendDesfireInput(key);
        if (!emitter.isDisposed()) {
            {
                emitter.onSuccess(AuthenticationResult.of(status));
            }
        }
    }

    @SuppressWarnings("unused")
    private void bindSerialNumberCallback(FlowableEmitter<byte[]> emitter) {
        if (!emitter.isCancelled())
            jniCore.setOutputListener((JniSecurityCore.OutputListener) result -> emitter.onNext(result));
    }

    @SuppressWarnings("unused")
    public final Single<KeyStatus> readStatus(final byte[] key,
                                            final byte[] rand,
                                            final byte[] iv) {
        return Single.<KeyStatus>create(emitter -> emitReadStatus(key, rand, iv, emitter))
                .subscribeOn(jniScheduler);
    }

    @SuppressWarnings("unused")
    public final Single<DesfireStatus> readDesfireStatus(final byte[] rand,
                                                      final byte[] data,
                                                      final byte[] ra) {
        return Single.<DesfireStatus>create(emitter -> emitDesfireStatus(rand, data, ra, emitter))
                .subscribeOn(desfireScheduler);
    }

    @SuppressWarnings("unused")
    public final Flowable<byte[]> getSharedKey() {
        if (sharedKeyCache == null) {
            sharedKeyCache = Flowable.<byte[]>create(this::bindSharedKeyCallback, BackpressureStrategy.DROP)
                    .subscribeOn(desfireScheduler)
                    .doOnCancel(this::clearSharedKeyCache)
                    .share();
            return sharedKeyCache;
        }
        return sharedKeyCache;
    }

    // The session is read on the calling thread
    @SuppressWarnings("unused")
    public final Single<TlsSession> getTlsSession() {
        // getSessionStatus runs as soon as getTlsSession is called, not at subscription. Every
        // subscriber to the returned Single therefore sees that single snapshot.
        return Single.just(jniCore.getSessionStatus());
    }

    @SuppressWarnings("unused")
    private void emitReadStatus(final byte[] key,
                                final byte[] rand,
                                final byte[] iv,
                                final SingleEmitter<KeyStatus> emitter) {
        // The raw status is converted by KeyStatus.of only after the native call returns.
        int status = jniCore.verifySignature(key, rand, iv);
        if (!emitter.isDisposed()) {
            {
                emitter.onSuccess(KeyStatus.of(status));
            }
        }
    }

    @SuppressWarnings("unused")
    private void resetSharedDeviceId(SingleEmitter<Boolean> emitter) {
        jniCore.closeSession();
        if (!emitter.isDisposed()) {
            {
                emitter.onSuccess(Boolean.TRUE);
            }
        }
    }

    @SuppressWarnings("unused")
    private void bindSessionCallback(FlowableEmitter<TlsSession> emitter) {
        // This binder has no cancellation check of its own; emitSession checks isCancelled for
        // each session instead.
        jniCore.setSessionListener((JniSecurityCore.SessionListener) ecp -> emitSession(emitter, ecp));
    }

    @SuppressWarnings("unused")
    private void emitDesfireStatus(final byte[] rand,
                                   final byte[] data,
                                   final byte[] ra,
                                   final SingleEmitter<DesfireStatus> emitter) {
        // The Single succeeds only when the native core invokes this callback with a status and
        // error pair; until then it stays pending.
        jniCore.desfireAuthenticate(rand, data, ra, (status, error) ->
                emitDesfireStatusPair(emitter, status, error));
    }

    @SuppressWarnings("unused")
    public final Single<AuthenticationResult> readId(final byte[] data) {
        return Single.<AuthenticationResult>create(emitter -> emitId(data, emitter))
                .subscribeOn(tlsScheduler);
    }

    @SuppressWarnings("unused")
    private void emitId(final byte[] data,
                        final SingleEmitter<AuthenticationResult> emitter) {
        // sendClientInput runs on the TLS thread, and its int result is converted by
        // AuthenticationResult.of.
        int status = jniCore.sendClientInput(data);
        if (!emitter.isDisposed()) {
            {
                emitter.onSuccess(AuthenticationResult.of(status));
            }
        }
    }

    @SuppressWarnings("unused")
    public final Flowable<byte[]> getSerialNumberBytes() {
        if (serialNumberCache == null) {
            serialNumberCache = Flowable.<byte[]>create(this::bindSerialNumberCallback, BackpressureStrategy.DROP)
                    .subscribeOn(tlsScheduler)
                    .doOnCancel(this::clearSerialNumberCache)
                    .share();
            return serialNumberCache;
        }
        return serialNumberCache;
    }

    @SuppressWarnings("unused")
    public final Single<OperationStatus> readSerialNumber(final byte[] nonce) {
        return Single.<OperationStatus>create(emitter -> emitSerialNumber(nonce, emitter))
                .subscribeOn(tlsScheduler);
    }

    @SuppressWarnings("unused")
    public final Single<ResultCode> readResultCode(final byte[] sessionNonce,
                                                final byte[] keyHash) {
        // The result arrives through the openSession callback rather than a return value, so the
        // Single stays pending until that callback fires.
        return Single.<ResultCode>create(emitter -> emitCardStatus(sessionNonce, keyHash, emitter))
                .subscribeOn(tlsScheduler);
    }

    @SuppressWarnings("unused")
    private void emitSerialNumber(final byte[] nonce,
                                  final SingleEmitter<OperationStatus> emitter) {
        // writeData's int return becomes an OperationStatus; the nonce is passed to the core
        // unchanged.
        int status = jniCore.writeData(nonce);
        if (!emitter.isDisposed()) {
            {
                emitter.onSuccess(OperationStatus.of(status));
            }
        }
    }

    @SuppressWarnings("unused")
    private static void emitResultCode(SingleEmitter<ResultCode> emitter,
                                       int code) {
        if (!emitter.isDisposed()) {
            {
                emitter.onSuccess(ResultCode.of(code));
            }
        }
    }

    @SuppressWarnings("unused")
    public final Single<AuthenticationResult> readState(final byte[] command) {
        // This uses the same emitStatus path as sendDesfireInput, on the desfire scheduler.
        return Single.<AuthenticationResult>create(emitter -> emitStatus(command, emitter))
                .subscribeOn(desfireScheduler);
    }

    @SuppressWarnings("unused")
    private void resetDesfire(SingleEmitter<Boolean> emitter) {
        jniCore.resetDesfire();
        if (!emitter.isDisposed()) {
            {
                emitter.onSuccess(Boolean.TRUE);
            }
        }
    }

    @SuppressWarnings("unused")
    private static void emitSession(FlowableEmitter<TlsSession> emitter,
                                    TlsSession session) {
        if (!emitter.isCancelled())
            emitter.onNext(session);
    }

    @SuppressWarnings("unused")
    private void bindDesfireStatusCallback(FlowableEmitter<DesfireStatus> emitter) {
        // Every authentication status the core reports is pushed into the stream until it is
        // cancelled.
        jniCore.setAuthenticationListener(s -> emitToObservable(emitter, s));
    }

    @SuppressWarnings("unused")
    private static void emitToObservable(FlowableEmitter<DesfireStatus> emitter,
                                         DesfireStatus status) {
        if (!emitter.isCancelled())
            emitter.onNext(status);
    }

    @SuppressWarnings("unused")
    private void emitCardStatus(final byte[] ecu,
                                final byte[] id,
                                final SingleEmitter<ResultCode> emitter) {
        jniCore.openSession(ecu, id, rc -> emitResultCode(emitter, rc));
    }

    @SuppressWarnings("unused")
    private static void emitDesfireStatusPair(SingleEmitter<DesfireStatus> emitter,
                                              int status,
                                              int error) {
        if (!emitter.isDisposed()) {
            {
                // Both ints are decoded independently, so a status code and an error code from one
                // callback become one DesfireStatus value.
                emitter.onSuccess(DesfireStatus.create(DesfireStatus.DesfireStatusCode.fromCode(status),
                        DesfireStatus.DesfireError.fromCode(error)));
            }
        }
    }

    @SuppressWarnings("unused")
    private void clearIdCache() {
        // Cleared from doOnCancel, so the next getDesfireStatus call builds and binds a new
        // stream.
        idCache = null;
    }

    @SuppressWarnings("unused")
    private void clearVirtualKeyCache() {
        virtualKeyCache = null;
    }

    @SuppressWarnings("unused")
    private void clearSharedKeyCache() {
        sharedKeyCache = null;
    }

    @SuppressWarnings("unused")
    private void clearSessionCache() {
        sessionCache = null;
    }

    @SuppressWarnings("unused")
    private void clearSerialNumberCache() {
        serialNumberCache = null;
    }
}
