/*
 * Implements SecurityController on one SecurityService instance and an encrypted preferences file
 * that is opened on first use. keyPair is the only path to key material: it loads the online or
 * offline pair from the preferences, or asks the service for a new pair and stores it.
 * initKeystore, getPublicKey and authenticate all go through keyPair. authenticate wires two
 * streams between the service and the CommandChannel into the shared session container before the
 * handshake starts. close tears that wiring down, and reset also wipes the stored pairs so that
 * the next keyPair call makes fresh ones.
 */
package controller;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKeys;

import app.model.dto.AuthMode;
import app.security.ByteValue;
import app.security.CommandChannel;
import app.security.Response;
import app.security.SecurityController;

import com.solraria.kaas.core.security.core.EccKeypair;
import com.solraria.kaas.core.security.core.ResultCode;
import com.solraria.kaas.core.security.core.SecurityService;
import com.solraria.kaas.core.security.core.TlsSession;
import com.solraria.kaas.logging.Plop;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;

import java.util.concurrent.TimeUnit;

import timeout.TimeoutHelper;

/**
 * The SecurityController that SecurityControllerProvider builds. The client device's two EC key
 * pairs (online, and offline for a user-authenticated session) come from the native security core
 * and are kept in EncryptedSharedPreferences under the AndroidKeyStore master key. The TLS session
 * with the car runs in the native core: its output records go out through the command channel,
 * the channel's responses go back in, and the decrypted data comes out as responses.
 */
public final class SecurityControllerImpl implements SecurityController {
    /**
     * Name of the encrypted preferences file; changing it leaves earlier pairs unread, so keyPair
     * would create new ones.
     */
    private static final String PREFERENCES = "kaas_security_keys";

    private final Context context;
    /**
     * One service per controller; authenticate, sendTlsMessage, observeResponses and close all
     * talk to this same instance.
     */
    private final SecurityService service = new SecurityService();
    /**
     * Bounds only authenticate; initKeystore and getPublicKey use TimeoutHelper's seconds instead.
     */
    private final int tlsTimeout;
    private final TimeUnit tlsTimeoutUnit;
    /**
     * Passed to retry: with 2, a call that fails or times out is subscribed up to three times in
     * all.
     */
    private final int operationRetries;
    /** The channel wiring of the current TLS session; cleared by close and reset. */
    private final CompositeDisposable session = new CompositeDisposable();
    /**
     * Set on first use by preferences and reused afterwards; stays null while opening fails.
     */
    private SharedPreferences keys;

    public SecurityControllerImpl(Context context, int tlsTimeout, TimeUnit tlsTimeoutUnit, int fingerprintTimeout,
                                  int fingerprintRetries, TimeUnit fingerprintTimeoutUnit, int operationRetries, TimeUnit timeoutUnit) {
        // Keeps the application context, which lives as long as the process, and falls back to the
        // given context when getApplicationContext returns null.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.tlsTimeout = tlsTimeout;
        this.tlsTimeoutUnit = tlsTimeoutUnit;
        this.operationRetries = operationRetries;
    }

    /** A user-authenticated (offline) key needs a secure lock screen; both pairs are made if absent. */
    @Override
    public Single<FingerprintResult> initKeystore(boolean authenticate) {
        // Deferred so that the lock screen check runs again on every subscription, including each
        // retry.
        return Single.defer(() -> {
            KeyguardManager keyguard = context.getSystemService(KeyguardManager.class);
            // Only the authenticated case needs a secure device; without it, the online pair is
            // made and no check applies.
            if (authenticate && (keyguard == null || !keyguard.isDeviceSecure())) {
                return Single.just(FingerprintResult.NO_SECURE_LOCK_SCREEN);
            }
            // Example: authenticate true loads or makes the online pair and then the offline pair;
            // false touches only the online pair. Either way the result is SUCCESSFUL once the
            // pairs exist.
            Single<EccKeypair> pairs = authenticate ? keyPair(true).flatMap(pair -> keyPair(false)) : keyPair(true);
            return pairs.map(pair -> FingerprintResult.SUCCESSFUL);
        }).timeout(TimeoutHelper.getTimeoutSeconds(), TimeUnit.SECONDS).retry(operationRetries);
    }

    /** The Base64 of the online or offline public key, as the session request token carries it. */
    @Override
    public Single<String> getPublicKey(boolean online) {
        // NO_WRAP gives one line with no trailing newline; the timeout and retry wrap the key load
        // and, on a first call, its generation.
        return keyPair(online).map(pair -> Base64.encodeToString(pair.getPublicKey(), Base64.NO_WRAP))
                .timeout(TimeoutHelper.getTimeoutSeconds(), TimeUnit.SECONDS).retry(operationRetries);
    }

    /**
     * Opens the TLS session with the car for the key: the certificate is the key's signature from
     * the key server, the content the private key of the pair the key was issued for. The third
     * argument (the time sync's kind) doesn't change the handshake.
     */
    @Override
    public Single<HandshakeResult> authenticate(CommandChannel channel, AuthMode authMode, boolean flag) {
        // The mode's isEnableUserAuthenticated value goes straight in as keyPair's online flag, so
        // true selects the pair stored under online. The tlsTimeout covers both the key load and
        // the handshake. A timeout ends in an error, not a HandshakeResult, and leaves the wiring
        // running until close, reset or the next authenticate.
        return keyPair(authMode.isEnableUserAuthenticated()).flatMap(pair -> {
            // Drops any earlier session's wiring; clear, unlike dispose, leaves the container
            // usable for the new subscriptions.
            session.clear();
            // Items from getSerialNumberBytes go to the channel in order: concatMap waits for each
            // sendCommand to finish before starting the next, and the buffer holds items that
            // arrive meanwhile. This wiring exists before the handshake Single below is
            // subscribed, so early records are not lost.
            session.add(service.getSerialNumberBytes().onBackpressureBuffer()
                    .concatMap(record -> channel.sendCommand(ByteValue.of(record)).toFlowable())
                    .subscribe(result -> Plop.v("TLS record sent: %s", result.getStatus()), Plop::w));
            // The channel's responses are fed into readId one at a time, in the order they arrive.
            session.add(channel.getResponses().onBackpressureBuffer()
                    .concatMap(input -> service.readId(input.getBytes()).toFlowable())
                    .subscribe(result -> Plop.v("TLS record received: %s", result), Plop::w));
            // A malformed signature makes decode throw here, which fails the Single through
            // flatMap.
            byte[] certificate = Base64.decode(authMode.getSignature(), Base64.DEFAULT);
            return service.readResultCode(certificate, pair.getPrivateKey());
        }).timeout(tlsTimeout, tlsTimeoutUnit).map(SecurityControllerImpl::toHandshakeResult);
    }

    /**
     * Example: code 0 gives SUCCESSFUL, -2 gives INVALID_KEY and -3 gives TLS_ALERT; any other
     * value, such as -1, gives ERROR_UNKNOWN.
     */
    private static HandshakeResult toHandshakeResult(ResultCode code) {
        Plop.d("TLS handshake: %s", code);
        switch (code.getCode()) {
            case 0:
                return HandshakeResult.SUCCESSFUL;
            case -2:
                return HandshakeResult.INVALID_KEY;
            case -3:
                return HandshakeResult.TLS_ALERT;
            default:
                return HandshakeResult.ERROR_UNKNOWN;
        }
    }

    @Override
    public Flowable<Response> observeResponses() {
        // Each item of getVirtualKey becomes one Response; nothing is buffered or filtered here.
        return service.getVirtualKey().map(Response::new);
    }

    @Override
    public Single<SessionCloseResult> sendTlsMessage(byte[] message) {
        // Any state but OPEN short-circuits to TLS_SESSION_CLOSED without calling
        // readSerialNumber. Otherwise an ok status gives SUCCESSFUL and any other status gives
        // ERROR_UNKNOWN.
        return service.getTlsSession().flatMap(tls -> tls.getState() != TlsSession.SessionState.OPEN
                ? Single.just(SessionCloseResult.TLS_SESSION_CLOSED)
                : service.readSerialNumber(message).map(status -> status.isOk() ? SessionCloseResult.SUCCESSFUL : SessionCloseResult.ERROR_UNKNOWN));
    }

    @Override
    public Single<Boolean> verifySignature(byte[] publicKey, byte[] data, byte[] signature) {
        return service.readStatus(publicKey, data, signature).map(status -> status.equals(0));
    }

    /** Ends the TLS session with the car; the key pairs stay. */
    @Override
    public void close() {
        // Disposes the wiring first so that no more records flow to the channel, then asks the
        // service to reset; close returns without waiting for that reset.
        session.clear();
        service.resetSharedDeviceIdAsync().subscribe(done -> Plop.d("TLS session closed"), Plop::w);
    }

    /** Ends the TLS session and forgets the key pairs, as closing the SDK session does. */
    @Override
    public void reset() {
        // Close runs first, so the wiring is gone before the pairs are wiped. apply writes in the
        // background, but keys still holds the same instance, so the next keyPair call already
        // sees no pair and makes a new one.
        close();
        preferences().edit().clear().apply();
    }

    /** The stored pair, or a new one from the native core, stored before it is returned. */
    private Single<EccKeypair> keyPair(boolean online) {
        // Example: online false stores the pair under offline.public and offline.private, both
        // Base64 without line breaks.
        String name = online ? "online" : "offline";
        // Deferred so that the store is read at subscription time, after any reset.
        return Single.defer(() -> {
            SharedPreferences store = preferences();
            String publicKey = store.getString(name + ".public", null);
            String privateKey = store.getString(name + ".private", null);
            // Both halves must be present; if only one is, a new pair replaces both.
            if (publicKey != null && privateKey != null) {
                return Single.just(new EccKeypair(Base64.decode(publicKey, Base64.NO_WRAP), Base64.decode(privateKey, Base64.NO_WRAP)));
            }
            // The pair is written before it reaches the subscriber; apply commits it in the
            // background.
            return service.getEccKeypair().doOnSuccess(pair -> store.edit()
                    .putString(name + ".public", Base64.encodeToString(pair.getPublicKey(), Base64.NO_WRAP))
                    .putString(name + ".private", Base64.encodeToString(pair.getPrivateKey(), Base64.NO_WRAP))
                    .apply());
        });
    }

    /**
     * Synchronized so that concurrent first callers open the file only once.
     */
    private synchronized SharedPreferences preferences() {
        if (keys == null) {
            try {
                keys = EncryptedSharedPreferences.create(PREFERENCES, MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC), context,
                        EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV, EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
            } catch (java.io.IOException | java.security.GeneralSecurityException e) {
                // keys stays null, so a later call tries again; inside keyPair's defer this
                // exception fails the Single, which retry can resubscribe.
                throw new IllegalStateException("Key store not available", e);
            }
        }
        return keys;
    }
}
