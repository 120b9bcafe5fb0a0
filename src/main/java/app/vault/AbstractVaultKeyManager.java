/*
 * Wraps and unwraps a WrappedKey's two byte parts with an RSA key pair supplied by a subclass, and
 * clears the vault's keystore entries. wrapLocalKey calls encryptKeyMaterial, which picks the
 * OS_AUTHENTICATION or NO_AUTHENTICATION pair from the boolean. It encrypts both parts with the
 * public key and packs them into one length-prefixed array, which becomes the key's material.
 * unwrapLocalKey passes that material to the subclass's decryptKeyMaterial. All calls share one
 * lazily created RSA/ECB/PKCS1Padding cipher, which is also the lock around each init-and-doFinal
 * sequence.
 */
package app.vault;

import app.security.ByteUtils;

import com.solraria.kaas.logging.Plop;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.KeyPair;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.util.Arrays;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * Provides method to prepare symmetric keys's material for storage.
 */
public abstract class AbstractVaultKeyManager implements VaultKeyManager {
  /**
   * Created on the first getCipher call and reused afterwards; callers lock on it while they init
   * and run it, because its key and mode are shared mutable state.
   */
  private Cipher cipher;

  private byte[] encryptKeyMaterial(final WrappedKey localKey, final boolean version) {
    KeyAuthMode keyAuthMode = (version) ? KeyAuthMode.OS_AUTHENTICATION : KeyAuthMode.NO_AUTHENTICATION;
    try {

      final KeyPair pair = getKeyPair(keyAuthMode);
      // getKeyPair returns null for a missing certificate or an unrecoverable entry, and that case
      // becomes a SecurityException here.
      if (pair == null) {
        throw new com.solraria.kaas.core.security.exception.SecurityException("Could not use Vault Key");
      }
      synchronized (getCipher()) {
        final Cipher cipherA = getCipher();
        // Cipher.PUBLIC_KEY has the value 1, the same as Cipher.ENCRYPT_MODE, so this puts the
        // cipher in encrypt mode with the public key.
        cipherA.init(Cipher.PUBLIC_KEY, pair.getPublic());
        byte[] encryptedEncipherment = cipherA.doFinal(localKey.getFirstPart());

        final Cipher cipherB = getCipher();
        // doFinal returns the cipher to its just-initialized state, so the same instance encrypts
        // the second part with the same public key without another init.
        byte[] encryptedSignature = cipherB.doFinal(localKey.getSecondPart());

        // Layout is two bytes for the first ciphertext's length, two bytes for the second's, then
        // both ciphertexts; for example, two 256-byte blocks give 516 bytes with the second block
        // at offset 260, which is what WrappedKey's extract methods read back.
        byte[] finalKey = new byte[encryptedEncipherment.length + 4 + encryptedSignature.length];
        byte[] encodedEncipherment = ByteUtils.intToBytes(encryptedEncipherment.length, 2);
        byte[] encodedAuthentication = ByteUtils.intToBytes(encryptedSignature.length, 2);
        System.arraycopy(encodedEncipherment, 0, finalKey, 0, 2);
        System.arraycopy(encodedAuthentication, 0, finalKey, 2, 2);
        System.arraycopy(encryptedEncipherment, 0, finalKey, 4, encryptedEncipherment.length);
        System.arraycopy(encryptedSignature, 0, finalKey, encryptedEncipherment.length + 4, encryptedSignature.length);
        return finalKey;
      }
    } catch (final BadPaddingException | IllegalBlockSizeException | InvalidKeyException e1) {
      Plop.e(e1, "Error while trying to wrap the KeyPair for `%s`", keyAuthMode.getTag());
      throw new com.solraria.kaas.core.security.exception.SecurityException(e1);
    }
  }

  @Override
  public final void resetVault() {
    final KeyStore keyStore;
    try {
      keyStore = KeyStore.getInstance("AndroidKeyStore");
      keyStore.load(emptyLoadParameter);
    } catch (final CertificateException | NoSuchAlgorithmException | KeyStoreException | IOException ex) {
      Plop.e(ex, "Could not instantiate %s to reset Vault", "AndroidKeyStore");
      // If the keystore cannot be opened, nothing is deleted and the caller sees no error.
      return;
    }
    final List<KeyAuthMode> keyAuthModes =
        Arrays.asList(KeyAuthMode.NO_AUTHENTICATION, KeyAuthMode.OS_AUTHENTICATION);
    for (final KeyAuthMode keyTagName : keyAuthModes) {
      try {
        if (keyStore.containsAlias(keyTagName.getTag())) {
          keyStore.deleteEntry(keyTagName.getTag());
        }
      } catch (final KeyStoreException ex) {
        // A failed deletion is only logged, so the loop still tries the other alias.
        Plop.e("Exception while trying to reset the Keystore when deleting %s", keyTagName.toString());
      }
    }
  }

  @Override
  public final LocalKey wrapLocalKey(final LocalKey localKey, final boolean keyVersion) {
    if (localKey instanceof WrappedKey) {
      // The material is replaced by the packed ciphertext, and the same instance is returned with
      // its plain parts left in place.
      localKey.setMaterial(encryptKeyMaterial((WrappedKey) localKey, keyVersion));
    } else {
      throw new UnsupportedOperationException("Unknown implementation of LocalKey");
    }
    return localKey;
  }

  /**
   * decrypt the {@link LocalKey} material
   *
   * @param localKey    local key material
   * @param keyVersion whether security policy is enforced by NO_AUTHENTICATION or OS_AUTHENTICATION
   * @return unwrapped LocalKey
   */
  abstract WrappedKey decryptKeyMaterial(final byte[] localKey, final boolean keyVersion);

  @Override
  public final LocalKey unwrapLocalKey(final LocalKey localKey, final boolean keyVersion) {
    if (localKey instanceof WrappedKey) {
      // Returns a new WrappedKey built from the decrypted parts, not the instance that was passed
      // in.
      return decryptKeyMaterial(localKey.getMaterial(), keyVersion);
    } else {
      throw new UnsupportedOperationException("Unknown implementation of LocalKey");
    }
  }

  /**
   * returns the KeyPair for a specified AuthMode
   * @param keyTag keyPair's identifier
   * @return KeyPair instance or null if unusable
   */
  abstract KeyPair getKeyPair(final KeyAuthMode keyTag);

  /**
   * Instantiate a new Cipher
   *
   * @return Vault cipher used
   */
  final synchronized Cipher getCipher() {
    // The method is synchronized, so two concurrent first calls cannot create two ciphers and
    // split the lock that callers take on it.
    if (cipher != null) {
      return cipher;
    }
    final Cipher cipher;
    try {
      cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
    } catch (final NoSuchAlgorithmException | NoSuchPaddingException e1) {
      Plop.e(e1);
      throw new com.solraria.kaas.core.security.exception.SecurityException("Could not instantiate cipher");
    }
    this.cipher = cipher;
    return cipher;
  }
}
