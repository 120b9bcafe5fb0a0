/*
 * Java side of the native security library. It forwards TLS session and DESFire operations to
 * native methods and receives native callbacks for logging, byte output, received data and status
 * changes. The constructor must run first because it calls jniInit. Two fields cache the latest
 * TLS session state and DESFire authentication state. The status callbacks overwrite these fields
 * and notify the matching listener, and registering a session or authentication listener replays
 * the cached state at once. The byte callbacks pass data to the registered listener and drop it
 * when none is set.
 */
package com.solraria.kaas.core.security.core;

import androidx.annotation.Keep;

import com.solraria.kaas.logging.Plop;

final class JniSecurityCore {

    static {
        // Runs once when the class is initialized, so the library is loaded before any instance
        // reaches a native method; a load failure surfaces as an error the first time the class is
        // used.
        System.loadLibrary("native-security-client");
    }

    /**
     * All listeners start null, and each callback checks for null, so events that arrive before
     * registration are only logged.
     */
    private SessionListener sessionListener;
    private OutputListener outputListener;
    /**
     * The DESFire channel has its own output and data listeners, fed by the jniDesfire callbacks
     * and not by the TLS ones.
     */
    private OutputListener desfireOutputListener;
    private DataListener dataListener;
    private DataListener desfireDataListener;
    private AuthenticationListener authenticationListener;
    /**
     * Cached TLS state, starting as CLOSED with no alert level or description;
     * jniSessionStatusCallback replaces it and closeSession resets it.
     */
    private com.solraria.kaas.core.security.core.TlsSession
            sessionStatus = TlsSession.create(TlsSession.SessionState.CLOSED, TlsSession.AlertLevel.NO_LEVEL, TlsSession.AlertDescription.NO_DESCRIPTION);
    /**
     * Cached DESFire state, starting as AUTHENTICATION_CLOSED with NO_ERROR;
     * jniAuthenticationStatusCallback replaces it and resetDesfire resets it.
     */
    private com.solraria.kaas.core.security.core.DesfireStatus
            authenticationStatus = com.solraria.kaas.core.security.core.DesfireStatus.create(com.solraria.kaas.core.security.core.DesfireStatus.DesfireStatusCode.AUTHENTICATION_CLOSED, com.solraria.kaas.core.security.core.DesfireStatus.DesfireError.NO_ERROR);

    /**
     * jniInit must run before any other native call. The constructor is package-private, so
     * instances can only be created within this package.
     */
    JniSecurityCore() {
        jniInit();
    }

    /**
     * The hex dump is built with toHex on every call, before the native input, whatever the log
     * level; the native int result is returned unchanged.
     */
    public final int sendClientInput(byte[] data) {
        Plop.v(String.format(">>> Client IN : %s", com.solraria.kaas.core.security.core.EcuCommandPrivate.toHex(data)));
        return jniIoInput(data);
    }

    /**
     * A new listener takes effect from the next jniIoOutputCallback, and null makes that callback
     * drop its output.
     */
    public final void setOutputListener(OutputListener listener) {
        Plop.v("Register IO Output");
        this.outputListener = listener;
    }

    /**
     * Calls the listener at once with the cached status, so a late listener still learns the
     * current DESFire state and a null listener throws NullPointerException.
     */
    public final void setAuthenticationListener(AuthenticationListener listener) {
        this.authenticationListener = listener;
        listener.onAuthenticationStatusChanged(authenticationStatus);
    }

    public final EccKeypair generateEccKey() {
        return jniGenerateEccKey();
    }

    public final void setDesfireOutputListener(OutputListener listener) {
        Plop.v("Register Desfire IO Output");
        this.desfireOutputListener = listener;
    }

    /**
     * Returns the native int unchanged; there is no Java-side interpretation of the result.
     */
    public final int verifySignature(byte[] publicKey, byte[] data, byte[] signature) {
        return jniVerifySignature(publicKey, data, signature);
    }

    /**
     * Like setAuthenticationListener, this delivers the cached TLS state immediately, so the
     * listener must not be null.
     */
    public final void setSessionListener(SessionListener listener) {
        this.sessionListener = listener;
        listener.onSessionStatusChanged(sessionStatus);
    }

    /**
     * Reads the cached field without asking the native side, so the value reflects the last status
     * callback or closeSession.
     */
    public final com.solraria.kaas.core.security.core.TlsSession getSessionStatus() {
        return sessionStatus;
    }

    public final int writeData(byte[] data) {
        return jniWriteData(data);
    }

    /**
     * Passing null clears the listener, and jniDataReceivedCallback then drops incoming data.
     */
    public final void setDataListener(DataListener listener) {
        this.dataListener = listener;
    }

    public final void setDesfireDataListener(DataListener listener) {
        this.desfireDataListener = listener;
    }

    /**
     * Mirrors sendClientInput for the DESFire channel, returning jniDesfireIoInput's result as is.
     */
    @SuppressWarnings("unused")
    public final int sendDesfireInput(byte[] data) {
        Plop.v(String.format(">>> Desfire client IN : %s", com.solraria.kaas.core.security.core.EcuCommandPrivate.toHex(data)));
        return jniDesfireIoInput(data);
    }

    /**
     * The outcome arrives through callback.onAuthenticationResult as a status and error pair, not
     * as a return value.
     */
    public final void desfireAuthenticate(byte[] keyC, byte[] skD, byte[] skDiv, AuthenticationCallback callback) {
        jniDesfireAuthentication(keyC, skD, skDiv, callback);
    }

    /**
     * The cached status is reset before jniDesfireReset runs, and this method does not call
     * authenticationListener itself.
     */
    public final void resetDesfire() {
        authenticationStatus = com.solraria.kaas.core.security.core.DesfireStatus.create(com.solraria.kaas.core.security.core.DesfireStatus.DesfireStatusCode.AUTHENTICATION_CLOSED, com.solraria.kaas.core.security.core.DesfireStatus.DesfireError.NO_ERROR);
        jniDesfireReset();
    }

    /**
     * The cached status returns to CLOSED before jniCloseSession runs; this method does not notify
     * sessionListener itself.
     */
    public final void closeSession() {
        sessionStatus = TlsSession.create(TlsSession.SessionState.CLOSED, TlsSession.AlertLevel.NO_LEVEL, TlsSession.AlertDescription.NO_DESCRIPTION);
        jniCloseSession();
    }

    /**
     * rawData is passed first and key second, and the returned bytes come straight from
     * jniSignData.
     */
    public final byte[] signData(byte[] rawData, byte[] key) {
        return jniSignData(rawData, key);
    }

    /**
     * The handshake outcome is delivered as an int to handshakeCallback.onHandshakeResult rather
     * than returned.
     */
    public final void openSession(byte[] corCertificate, byte[] content, HandshakeCallback handshakeCallback) {
        jniOpenSession(corCertificate, content, handshakeCallback);
    }

    @SuppressWarnings("unused")
    @Keep
    private void jniLogCallback(int logLevel, String tag, String message) {
        Plop.tag(tag);

        // Maps android.util.Log level constants to the matching Plop call; any other value throws
        // IllegalArgumentException.
        switch (logLevel) {
            case android.util.Log.INFO: {
                Plop.i(message);
            }
            break;
            case android.util.Log.WARN: {
                Plop.w("%s", message);
            }
            break;
            case android.util.Log.ERROR: {
                Plop.e("%s", message);
            }
            break;
            case android.util.Log.DEBUG: {
                Plop.d(message);
            }
            break;
            case android.util.Log.VERBOSE: {
                Plop.v("%s", message);
            }
            break;
            case android.util.Log.ASSERT: {
                Plop.wtf("%s", message);
            }
            break;
            default: {
                throw new IllegalArgumentException("Invalid level value");
            }
        }
    }

    /**
     * Logs the bytes in hex, then passes them to outputListener if one is set.
     */
    @SuppressWarnings("unused")
    @Keep
    private void jniIoOutputCallback(byte[] output) {
        Plop.v(String.format("<<< Client OUT : %s", com.solraria.kaas.core.security.core.EcuCommandPrivate.toHex(output)));
        if (outputListener != null) {
            outputListener.onOutput(output);
        }
    }

    @SuppressWarnings("unused")
    @Keep
    private void jniDataReceivedCallback(byte[] input) {
        Plop.v(String.format("Data received %s", com.solraria.kaas.core.security.core.EcuCommandPrivate.toHex(input)));
        if (dataListener != null) {
            dataListener.onDataReceived(input);
        }
    }

    /**
     * Converts the three ints with each enum's fromCode. The assignment sits inside the log
     * argument, so the cache is updated on every call before the listener is notified.
     */
    @SuppressWarnings("unused")
    @Keep
    private void jniSessionStatusCallback(int status, int error, int description) {
        Plop.v(String.format("TLS session status changed to %s", sessionStatus = TlsSession.
                create(TlsSession.SessionState.fromCode(status), TlsSession.AlertLevel.fromCode(error), TlsSession.AlertDescription.fromCode(description))));
        if (sessionListener != null) {
            sessionListener.onSessionStatusChanged(sessionStatus);
        }
    }

    @SuppressWarnings("unused")
    @Keep
    private void jniDesfireDataReceivedCallback(byte[] input) {
        Plop.v(String.format("Desfire data received %s", com.solraria.kaas.core.security.core.EcuCommandPrivate.toHex(input)));
        if (desfireDataListener != null) {
            desfireDataListener.onDataReceived(input);
        }
    }

    @SuppressWarnings("unused")
    @Keep
    private void jniDesfireIoOutputCallback(byte[] output) {
        Plop.v(String.format("<<< Desfire client OUT : %s", com.solraria.kaas.core.security.core.EcuCommandPrivate.toHex(output)));
        if (desfireOutputListener != null) {
            desfireOutputListener.onOutput(output);
        }
    }

    /**
     * Works like the session callback, but logs at info level and updates the cached DESFire
     * status.
     */
    @SuppressWarnings("unused")
    @Keep
    private void jniAuthenticationStatusCallback(int status, int error) {
        Plop.i(String.format("Desfire authentication status changed to %s", authenticationStatus = com.solraria.kaas.core.security.core.DesfireStatus.create(com.solraria.kaas.core.security.core.DesfireStatus.DesfireStatusCode.fromCode(status), com.solraria.kaas.core.security.core.DesfireStatus.DesfireError.fromCode(error))));
        if (authenticationListener != null) {
            authenticationListener.onAuthenticationStatusChanged(authenticationStatus);
        }
    }

    /**
     * JNI binds these methods by name and signature, so renaming one or changing its parameters
     * needs a matching change in native-security-client.
     */
    private native void jniInit();

    private native EccKeypair jniGenerateEccKey();

    private native void jniOpenSession(byte[] corCertificate, byte[] content, HandshakeCallback callback);

    private native void jniCloseSession();

    private native byte[] jniSignData(byte[] publicKey, byte[] secretKey);

    private native int jniIoInput(byte[] input);

    private native int jniWriteData(byte[] output);

    private native int jniDesfireIoInput(byte[] input);

    private native void jniDesfireAuthentication(byte[] keyC, byte[] skD, byte[] skDiv, AuthenticationCallback callback);

    private native int jniVerifySignature(byte[] publicKey, byte[] data, byte[] signature);

    private native void jniDesfireReset();

    public interface DataListener {
        void onDataReceived(byte[] bytes);
    }

    public interface OutputListener {
        void onOutput(byte[] bytes);
    }

    public interface SessionListener {
        void onSessionStatusChanged(TlsSession status);
    }

    public interface AuthenticationListener {
        void onAuthenticationStatusChanged(com.solraria.kaas.core.security.core.DesfireStatus status);
    }

    @Keep
    public interface HandshakeCallback {
        void onHandshakeResult(int i);
    }

    @Keep
    public interface AuthenticationCallback {
        void onAuthenticationResult(int status, int error);
    }
}
