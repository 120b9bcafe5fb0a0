// Stand-in for the native security library behind JniSecurityCore (libnative-security-client, which
// can't be had here): a Robolectric shadow (registered in src/test/resources/robolectric.properties)
// that skips loadLibrary and does the natives' work in Java. Key pairs are real EC P-256 pairs from
// JCA (public key X.509, private key PKCS#8), signatures real SHA256withECDSA. The car's session is
// NOT TLS: it is a handshake and records framed IN PLAIN TEXT, without encryption, as the car
// stand-in (stubs/lib/car/StandInCar) reads them: frame = type, 2-byte length, payload; HELLO (1)
// carries the key's certificate, the car answers FINISHED (2) or ALERT (0x15: level, description);
// DATA (0x17) frames carry the app's messages both ways. DESFire calls are not stood in (no card).
package com.solraria.kaas.core.security.core;

import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@Implements(value = JniSecurityCore.class, isInAndroidSdk = false)
public class ShadowJniSecurityCore {
    private static final int HELLO = 1;
    private static final int FINISHED = 2;
    private static final int ALERT = 0x15;
    private static final int DATA = 0x17;
    private static final int OPEN = 1;
    private static final int HANDSHAKE_ON_GOING = 2;
    private static final int CLOSED = 3;

    @RealObject
    private JniSecurityCore core;
    private JniSecurityCore.HandshakeCallback handshake;
    private boolean open;

    /**
     * The empty body replaces the class's static initializer under Robolectric, so none of that
     * initializer's code runs in tests.
     */
    @Implementation
    protected static void __staticInitializer__() {
    }

    /**
     * The empty body replaces the native init, so no native state is ever set up; the other
     * shadowed methods here do not depend on it.
     */
    @Implementation
    protected void jniInit() {
    }

    @Implementation
    protected EccKeypair jniGenerateEccKey() {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
            generator.initialize(256);
            KeyPair pair = generator.generateKeyPair();
            return new EccKeypair(pair.getPublic().getEncoded(), pair.getPrivate().getEncoded());
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Sends HELLO with the certificate; a content that is no private key fails at once as an invalid key (-2). */
    @Implementation
    protected void jniOpenSession(byte[] certificate, byte[] content, JniSecurityCore.HandshakeCallback callback) {
        try {
            KeyFactory.getInstance("EC").generatePrivate(new PKCS8EncodedKeySpec(content));
        } catch (GeneralSecurityException | RuntimeException e) {
            callback.onHandshakeResult(-2);
            return;
        }
        handshake = callback;
        open = false;
        status(HANDSHAKE_ON_GOING, -1, -1);
        output(frame(HELLO, certificate));
    }

    @Implementation
    protected void jniCloseSession() {
        open = false;
        handshake = null;
        status(CLOSED, -1, -1);
    }

    /** A frame from the car: the handshake's answer (result 0, or -3 on an alert) or a record's data. */
    @Implementation
    protected int jniIoInput(byte[] input) {
        if (input == null || input.length < 3) {
            return -1;
        }
        int type = input[0] & 0xFF;
        int length = Math.min(((input[1] & 0xFF) << 8) | (input[2] & 0xFF), input.length - 3);
        byte[] payload = Arrays.copyOfRange(input, 3, 3 + length);
        JniSecurityCore.HandshakeCallback callback = handshake;
        if (type == FINISHED && callback != null) {
            open = true;
            handshake = null;
            status(OPEN, -1, -1);
            callback.onHandshakeResult(0);
        } else if (type == ALERT) {
            open = false;
            handshake = null;
            status(CLOSED, payload.length > 0 ? payload[0] : -1, payload.length > 1 ? payload[1] : -1);
            if (callback != null) {
                callback.onHandshakeResult(-3);
            }
        } else if (type == DATA && open) {
            ReflectionHelpers.callInstanceMethod(core, "jniDataReceivedCallback", ClassParameter.from(byte[].class, payload));
        } else {
            return -1;
        }
        return 0;
    }

    @Implementation
    protected int jniWriteData(byte[] data) {
        if (!open) {
            return -1;
        }
        output(frame(DATA, data));
        return 0;
    }

    /** SHA256withECDSA of the data with the PKCS#8 private key. */
    @Implementation
    protected byte[] jniSignData(byte[] data, byte[] key) {
        try {
            Signature signature = Signature.getInstance("SHA256withECDSA");
            signature.initSign(KeyFactory.getInstance("EC").generatePrivate(new PKCS8EncodedKeySpec(key)));
            signature.update(data);
            return signature.sign();
        } catch (GeneralSecurityException e) {
            return null;
        }
    }

    /** 0 when the signature is the X.509 public key's SHA256withECDSA of the data, -1 when not, -2 for a malformed key. */
    @Implementation
    protected int jniVerifySignature(byte[] publicKey, byte[] data, byte[] signature) {
        Signature verifier;
        try {
            verifier = Signature.getInstance("SHA256withECDSA");
            verifier.initVerify(KeyFactory.getInstance("EC").generatePublic(new X509EncodedKeySpec(publicKey)));
        } catch (GeneralSecurityException | RuntimeException e) {
            return -2;
        }
        try {
            verifier.update(data);
            return verifier.verify(signature) ? 0 : -1;
        } catch (GeneralSecurityException | RuntimeException e) {
            return -1;
        }
    }

    private void output(byte[] bytes) {
        ReflectionHelpers.callInstanceMethod(core, "jniIoOutputCallback", ClassParameter.from(byte[].class, bytes));
    }

    private void status(int state, int level, int description) {
        ReflectionHelpers.callInstanceMethod(core, "jniSessionStatusCallback", ClassParameter.from(int.class, state),
                ClassParameter.from(int.class, level), ClassParameter.from(int.class, description));
    }

    private static byte[] frame(int type, byte[] payload) {
        return ByteBuffer.allocate(3 + payload.length).put((byte) type).putShort((short) payload.length).put(payload).array();
    }
}
