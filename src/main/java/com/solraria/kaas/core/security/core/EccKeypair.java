/*
 * Holds the two encoded keys the constructor received. The getters return those same arrays, not
 * copies, so a change made through either is seen by every holder of this object.
 */
package com.solraria.kaas.core.security.core;

import androidx.annotation.Keep;

/**
 * An elliptic-curve key pair as the native security core generates it (jniGenerateEccKey): the
 * encoded public and private keys. Kept because native code builds it through this constructor.
 */
@Keep
public final class EccKeypair {
    private final byte[] publicKey;
    private final byte[] privateKey;

    @Keep
    public EccKeypair(byte[] publicKey, byte[] privateKey) {
        this.publicKey = publicKey;
        this.privateKey = privateKey;
    }

    public final byte[] getPublicKey() {
        return publicKey;
    }

    public final byte[] getPrivateKey() {
        return privateKey;
    }
}
