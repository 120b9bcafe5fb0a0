package app.security;

import auth.AuthMode;
import bh.g_2;
import bh.w_2;

/**
 * Each async call reports its outcome as a result enum instead of an exception for expected
 * failures.
 */
public interface SecurityController {
    void close();

    w_2<FingerprintResult> fetchAttestation(boolean flag);

    w_2<String> getDeviceId(boolean flag);

    w_2<HandshakeResult> authenticate(CommandChannel commandChannel, AuthMode authMode, boolean flag);

    g_2<Response> observeResponses();

    void reset();

    w_2<SessionCloseResult> sendTlsMessage(byte[] message);

    w_2<Boolean> verifySignature(byte[] data, byte[] signature, byte[] key);

    /**
     * Only SUCCESSFUL counts as success; every other value is a distinct failure reason.
     */
    public enum HandshakeResult {
        SUCCESSFUL,
        INVALID_KEY,
        TLS_ALERT,
        ERROR_UNKNOWN;

        public final boolean isSuccessful() {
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
