/*
 * Contract for keystore setup, public-key retrieval, a handshake over a CommandChannel, sending
 * TLS messages, watching a stream of Response objects and verifying signatures. Each result enum
 * offers isSuccessful, which is true only for its SUCCESSFUL constant.
 */
package app.security;

import app.model.dto.AuthMode;
import io.reactivex.Flowable;
import io.reactivex.Single;

public interface SecurityController {
    void close();

    Single<FingerprintResult> initKeystore(boolean flag);

    Single<String> getPublicKey(boolean flag);

    Single<HandshakeResult> authenticate(CommandChannel commandChannel, AuthMode authMode, boolean flag);

    Flowable<Response> observeResponses();

    void reset();

    /**
     * The transceivers pair this send result with the first matching Response from
     * observeResponses.
     */
    Single<SessionCloseResult> sendTlsMessage(byte[] message);

    Single<Boolean> verifySignature(byte[] data, byte[] signature, byte[] key);

    public enum HandshakeResult {
        SUCCESSFUL,
        INVALID_KEY,
        TLS_ALERT,
        ERROR_UNKNOWN;

        public final boolean isSuccessful() {
            // For enum constants equals is identity, so only SUCCESSFUL returns true here.
            return equals(SUCCESSFUL);
        }
    }

    public enum FingerprintResult {
        SUCCESSFUL,
        REQUIRES_FINGERPRINT_PERMISSION,
        NO_SECURE_LOCK_SCREEN,
        NO_ENROLLED_FINGERPRINTS,
        ERROR_NOT_HARDWARE_BACKED;

        public final boolean isSuccessful() {
            return equals(SUCCESSFUL);
        }

    }

    public enum SessionCloseResult {
        SUCCESSFUL,
        TLS_SESSION_CLOSED,
        ERROR_UNKNOWN;

        public final boolean isSuccessful() {
            return equals(SUCCESSFUL);
        }


    }
}
