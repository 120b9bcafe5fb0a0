/*
 * Backs the vault with the Android Keystore, using two 2048-bit RSA key pairs stored under the
 * KeyAuthMode tags. The OS_AUTHENTICATION pair is usable only within validitySeconds of a user
 * authentication. setUserAuthRequired creates the needed pairs through ensureKeyPair, which
 * generates a pair when its alias is absent or unreadable. getKeyPair reads a pair back, both for
 * the base class's encryption and for decryptKeyMaterial. decryptKeyMaterial splits the packed
 * material with WrappedKey's extract methods, decrypts both parts with the private key and maps
 * keystore failures to authentication, corruption or general security exceptions.
 */
package app.vault;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyInfo;
import android.security.keystore.KeyProperties;
import android.security.keystore.UserNotAuthenticatedException;

import com.solraria.kaas.core.security.exception.CorruptedKeystoreException;
import com.solraria.kaas.core.security.exception.NoSecureLockScreenException;
import com.solraria.kaas.logging.Plop;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.UnrecoverableEntryException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;

/**
 * Android implementation {@link VaultKeyManager}.
 */
public final class AndroidVaultKeyManager extends AbstractVaultKeyManager {
  /**
   * Seconds the OS_AUTHENTICATION key stays usable after the user authenticates; it is applied
   * only when that pair is generated, so an existing pair keeps its old value.
   */
  private final int validitySeconds;
  private boolean userAuthRequired;

  /**
   * Creates an instance of {@link AndroidVaultKeyManager}.
   * A user authentication unlocks the OS_AUTHENTICATION Vault Key for {@code validitySeconds} seconds.
   * @param validitySeconds number of seconds allowed
   */
  public AndroidVaultKeyManager(final int validitySeconds) {
    this.validitySeconds = validitySeconds;
  }

  /**
   * A keystore that cannot be opened counts as a missing alias, so ensureKeyPair then tries to
   * generate the pair.
   */
  private static boolean containsKeyAlias(final KeyAuthMode keyAuthMode) {
    try {
      final KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
      keyStore.load(emptyLoadParameter);
      return keyStore.containsAlias(keyAuthMode.getTag());
    } catch (final KeyStoreException | CertificateException | NoSuchAlgorithmException | IOException e1) {
      Plop.e(e1, "Cannot check if KeyPair `%s` is already present in the Keystore", keyAuthMode.getTag());
      return false;
    }
  }

  private static void createKeyPair(final KeyAuthMode keyTag, final int validitySeconds) {
    try {
      final KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
      keyStore.load(emptyLoadParameter);
      // Naming the AndroidKeyStore provider makes the generated pair live in the keystore under
      // the mode's tag, where getKeyPair later finds it.
      final KeyPairGenerator generator = KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_RSA, "AndroidKeyStore");
      // The PKCS1 encryption padding authorized here matches the base class's RSA/ECB/PKCS1Padding
      // cipher; the keystore does not authorize the key for other paddings.
      final KeyGenParameterSpec.Builder builder =
          new KeyGenParameterSpec.Builder(keyTag.getTag(),
              KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT
                  | KeyProperties.PURPOSE_SIGN | KeyProperties.PURPOSE_VERIFY)
              .setKeySize(2048)
              .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1);

      // Only the OS_AUTHENTICATION pair is bound to user authentication; the NO_AUTHENTICATION
      // pair is usable without it.
      if (KeyAuthMode.isSameMode(KeyAuthMode.OS_AUTHENTICATION, keyTag)) {
        builder.setUserAuthenticationRequired(true);
        builder.setUserAuthenticationValidityDurationSeconds(validitySeconds);
      }

      builder.setInvalidatedByBiometricEnrollment(false);
      generator.initialize(builder.build());
      final KeyPair pair = generator.generateKeyPair();
      // Where the key is stored is only logged; a pair outside secure hardware is still kept and
      // used.
      KeyFactory factory =
          KeyFactory.getInstance(pair.getPrivate().getAlgorithm(), "AndroidKeyStore");
      KeyInfo keyInfo = factory.getKeySpec(pair.getPrivate(), KeyInfo.class);
      if (keyInfo.isInsideSecureHardware()) {
        Plop.i("Vault key `%s` created and located in a Secure Hardware", keyTag.getTag());
      } else {
        Plop.w("Vault key `%s` created but is not located in a Secure Hardware", keyTag.getTag());
      }
    } catch (final InvalidAlgorithmParameterException e1) {
      Plop.w("Phone is not protected but requires offline security");
      throw new NoSecureLockScreenException(e1.getMessage());
    } catch (IOException | CertificateException | NoSuchAlgorithmException | NoSuchProviderException | KeyStoreException | InvalidKeySpecException e1) {
      Plop.e(e1, "Error when trying to generate Vault KeyPair `%s`", keyTag.getTag());
      throw new com.solraria.kaas.core.security.exception.SecurityException(e1);
    }
  }

  @Override
  public final void setUserAuthRequired(boolean isAuthRequired) {
    this.userAuthRequired = isAuthRequired;
    // The authenticated pair is ensured only on request, while the unauthenticated pair is ensured
    // on every call.
    if (isAuthRequired) {
      ensureKeyPair(KeyAuthMode.OS_AUTHENTICATION);
    }
    ensureKeyPair(KeyAuthMode.NO_AUTHENTICATION);
  }

  @Override
  final WrappedKey decryptKeyMaterial(final byte[] material, final boolean version) {
    KeyAuthMode keyAuthMode = (version) ? KeyAuthMode.OS_AUTHENTICATION : KeyAuthMode.NO_AUTHENTICATION;
    try {

      final KeyPair pair = getKeyPair(keyAuthMode);
      if (pair == null) {
        throw new  com.solraria.kaas.core.security.exception.SecurityException("Could not use Vault Key");
      }

      synchronized (getCipher()) {
        final Cipher cipher = getCipher();
        // Cipher.PRIVATE_KEY has the value 2, equal to Cipher.DECRYPT_MODE, so this starts
        // decryption with the private key; an init refused for lack of authentication reaches the
        // first catch below.
        cipher.init(Cipher.PRIVATE_KEY, pair.getPrivate());
        // Material shorter than its header claims makes these copies throw
        // ArrayIndexOutOfBoundsException, which none of the catches below handles.
        final byte[] extractedFirstPart = WrappedKey.extractFirstPart(material);
        final byte[] extractedSecondPart = WrappedKey.extractSecondPart(material);
        final Cipher cipherA = getCipher();
        byte[] firstPart = cipherA.doFinal(extractedFirstPart);
        final Cipher cipherB = getCipher();
        // As on the encryption side, doFinal resets the cipher to its initialized state, so the
        // second block decrypts with the same key.
        byte[] secondPart = cipherB.doFinal(extractedSecondPart);
        return new WrappedKey(firstPart, secondPart);
      }
    } catch (final UserNotAuthenticatedException e) {
      throw new com.solraria.kaas.core.security.exception.UserNotAuthenticatedException(e.getMessage(), e);
    } catch (final IllegalBlockSizeException | BadPaddingException e) {
      // A doFinal failure caused by missing authentication is still reported as one; any other
      // block or padding failure means the stored bytes no longer decrypt and is reported as a
      // corrupted keystore.
      if (e.getCause() instanceof UserNotAuthenticatedException) {
        throw new com.solraria.kaas.core.security.exception.UserNotAuthenticatedException("User has not been authenticated recently enough", e);
      } else {
        throw new CorruptedKeystoreException("Impossible to extract Vault key", e);
      }
    } catch (final GeneralSecurityException e1) {
      // All remaining security failures, including other key errors at init, are also reported as
      // UserNotAuthenticatedException.
      Plop.e(e1, "Error when trying to unwrap KeyPair `%s`", keyAuthMode.getTag());
      throw new com.solraria.kaas.core.security.exception.UserNotAuthenticatedException("Error when trying to unwrap KeyPair", e1);
    }
  }

  @Override
  final KeyPair getKeyPair(KeyAuthMode keyTag) {
    try {
      final KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
      keyStore.load(emptyLoadParameter);
      // The entry has no password, hence null; an absent alias yields a null key and also a null
      // certificate.
      final PrivateKey privateKey = (PrivateKey) keyStore.getKey(keyTag.getTag(), null);
      final Certificate certificate = keyStore.getCertificate(keyTag.getTag());

      // The public key comes from the certificate stored with the entry; without that certificate
      // null is returned and callers treat the pair as unusable.
      if (certificate == null) {
        Plop.e("Cannot extract certificate from Keystore");
        return null;
      }
      final PublicKey publicKey = certificate.getPublicKey();
      return new KeyPair(publicKey, privateKey);
    } catch (final IOException | CertificateException | NoSuchAlgorithmException | KeyStoreException e1) {
      Plop.e(e1, "Cannot get the Vault KeyPair `%s`", keyTag.getTag());
      throw new com.solraria.kaas.core.security.exception.SecurityException(e1);
    } catch (final UnrecoverableEntryException e2) {
      Plop.w("Keypair %s is unrecoverable", keyTag);
      return null;
    }
  }

  /**
   * Create KeyPair or generate one if unusable
   * @param keyAuthMode KeyPair identifier
   * @return opened KeyPair
   */
  final KeyPair ensureKeyPair(final KeyAuthMode keyAuthMode) {
    // For example, after resetVault the alias is gone, so the pair is generated here. If the pair
    // exists but getKeyPair returns null, it is generated once more under the same tag, and a
    // second null ends in CorruptedKeystoreException.
    if (!containsKeyAlias(keyAuthMode)) {
      createKeyPair(keyAuthMode, validitySeconds);
    }
    KeyPair keyPair = getKeyPair(keyAuthMode);
    if (keyPair == null) {
      Plop.w("Force re-generation of KeyPair `%s`", keyAuthMode.getTag());
      createKeyPair(keyAuthMode,validitySeconds);
      keyPair = getKeyPair(keyAuthMode);
    }
    if (keyPair == null) {
      throw new CorruptedKeystoreException("Impossible to recover KeyPair");
    }
    return keyPair;
  }
}
