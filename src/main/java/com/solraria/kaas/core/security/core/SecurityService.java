package com.solraria.kaas.core.security.core;

import bh.BackpressureStrategy;
import bh.Flowable;
import bh.FlowableEmitter;
import bh.Scheduler;
import bh.w_2;
import bh.x_2;

import java.util.concurrent.Executors;

import rh.j_2;

import zh.Schedulers;

/**
 * Exposes native security core calls as reactive sources. Each call is tied to one of three
 * single-thread schedulers, so calls of one area stay ordered.
 */
@SuppressWarnings("WeakerAccess")
public final class SecurityService {

    private final JniSecurityCore jniCore = new JniSecurityCore();

    // One single-thread executor per area, so the native calls of an area never run concurrently
    private final Scheduler jniScheduler = Schedulers.from(Executors.newSingleThreadExecutor(new j_2("kaas-jni")));
    private final Scheduler tlsScheduler = Schedulers.from(Executors.newSingleThreadExecutor(new j_2("kaas-jni-tls")));
    private final Scheduler desfireScheduler = Schedulers.from(Executors.newSingleThreadExecutor(new j_2("kaas-jni-desfire")));
    /**
     * Each stream field is null until first requested. The matching clear method sets it back to
     * null, so the next call builds a new stream and registers the native callback again.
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
                                    final x_2<byte[]> emitter) {
        byte[] key = jniCore.computeSharedDeviceId(rand, index);
        if (!emitter.isDisposed()) {
            {
                emitter.onSuccess(key);
            }
        }
    }

    @SuppressWarnings("unused")
    private void bindSharedKeyCallback(FlowableEmitter<byte[]> emitter) {
        if (!emitter.isCancelled())
            jniCore.setDesfireDataCallback((JniSecurityCore.DataCallback) bytes -> emitter.e(bytes));
    }

    @SuppressWarnings("unused")
    public final w_2<byte[]> sharedDeviceId(final byte[] rand, final byte[] index) {
        return w_2.<byte[]>create(e -> emitSharedDeviceId(rand, index, e))
                .P(jniScheduler);
    }

    @SuppressWarnings("unused")
    public final Flowable<DesfireStatus> getDesfireStatus() {
        // The stream is built once and then reused. LATEST keeps only the newest status when a
        // subscriber falls behind, so older statuses are lost.
        if (idCache == null) {
            idCache = Flowable.<DesfireStatus>create(this::bindDesfireStatusCallback, BackpressureStrategy.LATEST)
                    .v()
                    .p0(desfireScheduler)
                    .y(this::clearIdCache)
                    .h0();
            return idCache;
        }
        return idCache;
    }

    @SuppressWarnings("unused")
    public final w_2<Boolean> resetSharedDeviceIdAsync() {
        return w_2.<Boolean>create(this::resetSharedDeviceId).P(tlsScheduler);
    }

    // The keypair is generated on the calling thread
    @SuppressWarnings("unused")
    public final w_2<EccKeypair> getEccKeypair() {
        return w_2.just(jniCore.generateEccKeypair())
                .P(jniScheduler);
    }

    @SuppressWarnings("unused")
    public final Flowable<byte[]> getVirtualKey() {
        if (virtualKeyCache == null) {
            // DROP discards key bytes that arrive while there is no outstanding demand.
            virtualKeyCache = Flowable.<byte[]>create(this::bindDataCallback, BackpressureStrategy.DROP)
                    .p0(tlsScheduler)
                    .y(this::clearVirtualKeyCache)
                    .h0();
            return virtualKeyCache;
        }
        return virtualKeyCache;
    }

    @SuppressWarnings("unused")
    public final Flowable<TlsSession> getSession() {
        if (sessionCache == null) {
            // LATEST keeps only the newest session snapshot for a slow subscriber.
            sessionCache = Flowable.<TlsSession>create(this::bindSessionCallback, BackpressureStrategy.LATEST)
                    .v()
                    .p0(tlsScheduler)
                    .y(this::clearSessionCache)
                    .h0();
            return sessionCache;
        }
        return sessionCache;
    }

    @SuppressWarnings("unused")
    public final w_2<Boolean> resetDesfireAsync() {
        return w_2.<Boolean>create(this::resetDesfire).P(desfireScheduler);
    }

    @SuppressWarnings("unused")
    private void bindDataCallback(FlowableEmitter<byte[]> emitter) {
        if (!emitter.isCancelled())
            jniCore.setTlsDataCallback((JniSecurityCore.TlsDataCallback) key -> emitter.e(key));
    }

    @SuppressWarnings("unused")
    private void emitStatus(final byte[] key,
                            final x_2<DesfireState> emitter) {
        // As with the other single results, the native read runs first and delivery is skipped if
        // the subscriber is disposed.
        int status = jniCore.readState(key);
        if (!emitter.isDisposed()) {
            {
                emitter.onSuccess(DesfireState.fromCode(status));
            }
        }
    }

    @SuppressWarnings("unused")
    private void bindSerialNumberCallback(FlowableEmitter<byte[]> emitter) {
        if (!emitter.isCancelled())
            jniCore.setSerialNumberCallback((JniSecurityCore.DataCallback) result -> emitter.e(result));
    }

    @SuppressWarnings("unused")
    public final w_2<ReadStatus> readStatus(final byte[] key,
                                            final byte[] rand,
                                            final byte[] iv) {
        return w_2.<ReadStatus>create(emitter -> emitReadStatus(key, rand, iv, emitter))
                .P(jniScheduler);
    }

    @SuppressWarnings("unused")
    public final w_2<DesfireStatus> readDesfireStatus(final byte[] rand,
                                                      final byte[] data,
                                                      final byte[] ra) {
        return w_2.<DesfireStatus>create(emitter -> emitDesfireStatus(rand, data, ra, emitter))
                .P(desfireScheduler);
    }

    @SuppressWarnings("unused")
    public final Flowable<byte[]> getSharedKey() {
        if (sharedKeyCache == null) {
            // Shared key bytes share the DESFire scheduler. DROP discards bytes that arrive
            // without demand.
            sharedKeyCache = Flowable.<byte[]>create(this::bindSharedKeyCallback, BackpressureStrategy.DROP)
                    .p0(desfireScheduler)
                    .y(this::clearSharedKeyCache)
                    .h0();
            return sharedKeyCache;
        }
        return sharedKeyCache;
    }

    // The session is read on the calling thread
    @SuppressWarnings("unused")
    public final w_2<TlsSession> getTlsSession() {
        return w_2.just(jniCore.getTlsSession());
    }

    @SuppressWarnings("unused")
    private void emitReadStatus(final byte[] key,
                                final byte[] rand,
                                final byte[] iv,
                                final x_2<ReadStatus> emitter) {
        // The raw status is converted by ReadStatus.fromCode only after the native call returns.
        int status = jniCore.readStatus(key, rand, iv);
        if (!emitter.isDisposed()) {
            {
                emitter.onSuccess(ReadStatus.fromCode(status));
            }
        }
    }

    @SuppressWarnings("unused")
    private void resetSharedDeviceId(x_2<Boolean> emitter) {
        // This always succeeds with TRUE once the native reset returns, so no failure value
        // exists.
        jniCore.resetSharedDeviceId();
        if (!emitter.isDisposed()) {
            {
                emitter.onSuccess(Boolean.TRUE);
            }
        }
    }

    @SuppressWarnings("unused")
    private void bindSessionCallback(FlowableEmitter<TlsSession> emitter) {
        // No cancellation check is made here. emitSession checks on every delivered session
        // instead.
        jniCore.setTlsSessionCallback((JniSecurityCore.TlsSessionCallback) ecp -> emitSession(emitter, ecp));
    }

    @SuppressWarnings("unused")
    private void emitDesfireStatus(final byte[] rand,
                                   final byte[] data,
                                   final byte[] ra,
                                   final x_2<DesfireStatus> emitter) {
        // The result arrives through the native callback, not a return value. The source completes
        // only when the native side calls back.
        jniCore.readDesfireStatus(rand, data, ra, (status, error) ->
                emitDesfireStatusPair(emitter, status, error));
    }

    @SuppressWarnings("unused")
    public final w_2<IdResult> readId(final byte[] data) {
        return w_2.<IdResult>create(emitter -> emitId(data, emitter))
                .P(tlsScheduler);
    }

    @SuppressWarnings("unused")
    private void emitId(final byte[] data,
                        final x_2<IdResult> emitter) {
        int status = jniCore.readId(data);
        if (!emitter.isDisposed()) {
            {
                emitter.onSuccess(IdResult.fromCode(status));
            }
        }
    }

    @SuppressWarnings("unused")
    public final Flowable<byte[]> getSerialNumberBytes() {
        if (serialNumberCache == null) {
            // Serial number bytes use the TLS scheduler and DROP, like the virtual key stream.
            serialNumberCache = Flowable.<byte[]>create(this::bindSerialNumberCallback, BackpressureStrategy.DROP)
                    .p0(tlsScheduler)
                    .y(this::clearSerialNumberCache)
                    .h0();
            return serialNumberCache;
        }
        return serialNumberCache;
    }

    @SuppressWarnings("unused")
    public final w_2<SerialNumberResult> readSerialNumber(final byte[] nonce) {
        return w_2.<SerialNumberResult>create(emitter -> emitSerialNumber(nonce, emitter))
                .P(tlsScheduler);
    }

    @SuppressWarnings("unused")
    public final w_2<ResultCode> readResultCode(final byte[] sessionNonce,
                                                final byte[] keyHash) {
        return w_2.<ResultCode>create(emitter -> emitCardStatus(sessionNonce, keyHash, emitter))
                .P(tlsScheduler);
    }

    @SuppressWarnings("unused")
    private void emitSerialNumber(final byte[] nonce,
                                  final x_2<SerialNumberResult> emitter) {
        int status = jniCore.readSerialNumber(nonce);
        if (!emitter.isDisposed()) {
            {
                emitter.onSuccess(SerialNumberResult.fromCode(status));
            }
        }
    }

    @SuppressWarnings("unused")
    private static void emitResultCode(x_2<ResultCode> emitter,
                                       int code) {
        if (!emitter.isDisposed()) {
            {
                emitter.onSuccess(ResultCode.of(code));
            }
        }
    }

    @SuppressWarnings("unused")
    public final w_2<DesfireState> readState(final byte[] command) {
        return w_2.<DesfireState>create(emitter -> emitStatus(command, emitter))
                .P(desfireScheduler);
    }

    @SuppressWarnings("unused")
    private void resetDesfire(x_2<Boolean> emitter) {
        // This always succeeds with TRUE once the native reset returns.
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
            emitter.e(session);
    }

    @SuppressWarnings("unused")
    private void bindDesfireStatusCallback(FlowableEmitter<DesfireStatus> emitter) {
        // As with sessions, cancellation is checked per status in emitToObservable and not at
        // registration.
        jniCore.setDesfireStatusCallback(s -> emitToObservable(emitter, s));
    }

    @SuppressWarnings("unused")
    private static void emitToObservable(FlowableEmitter<DesfireStatus> emitter,
                                         DesfireStatus status) {
        if (!emitter.isCancelled())
            emitter.e(status);
    }

    @SuppressWarnings("unused")
    private void emitCardStatus(final byte[] ecu,
                                final byte[] id,
                                final x_2<ResultCode> emitter) {
        // The result is delivered when the native side invokes the callback. Codes without a name
        // in ResultCode still pass through unchanged.
        jniCore.readResultCode(ecu, id, rc -> emitResultCode(emitter, rc));
    }

    @SuppressWarnings("unused")
    private static void emitDesfireStatusPair(x_2<DesfireStatus> emitter,
                                              int status,
                                              int error) {
        if (!emitter.isDisposed()) {
            {
                // Unknown numbers become AUTHENTICATION_UNKNOWN and UNKNOWN_ERROR rather than
                // raising an error.
                emitter.onSuccess(DesfireStatus.create(DesfireStatus.DesfireStatusCode.fromCode(status),
                        DesfireStatus.DesfireError.fromCode(error)));
            }
        }
    }

    @SuppressWarnings("unused")
    private void clearIdCache() {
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
