/*
 * Holds a vault-wrapped symmetric key either as two byte parts or as packed material, and parses
 * the packed form: two 2-byte lengths followed by the first and second ciphertexts.
 */
package app.vault;

import app.security.ByteUtils;

/**
 * Symmetric key material made of 2 parts, wrapped by the Vault
 */
public final class WrappedKey extends LocalKey {
  private byte[] secondPart;
  private byte[] firstPart;

  public WrappedKey(final byte[] firstPart, final byte[] secondPart) {
    this.firstPart = firstPart;
    this.secondPart = secondPart;
  }

  public final byte[] getSecondPart() {
    return secondPart;
  }

  public final byte[] getFirstPart() {
    return firstPart;
  }

  static byte[] extractFirstPart(final byte[] material) {
    final byte[] firstPartSizeSlice = {material[0], material[1]};
    final int firstPartSize = ByteUtils.bytesToInt(firstPartSizeSlice);
    byte[] firstPart = new byte[firstPartSize];
    // The first part starts right after the 4-byte header.
    System.arraycopy(material, 4, firstPart, 0, firstPartSize);
    return firstPart;
  }

  static byte[] extractSecondPart(final byte[] material) {
    final byte[] secondPartSizeSlice = {material[2], material[3]};
    final int secondPartSize = ByteUtils.bytesToInt(secondPartSizeSlice);
    byte[] secondPart = new byte[secondPartSize];
    // The second part is read from the end of the array; for 516 bytes with a stated length of
    // 256, the copy starts at offset 260.
    System.arraycopy(material, material.length - secondPartSize, secondPart, 0, secondPartSize);
    return secondPart;
  }

  /**
   * {@link WrappedKey} instantiation-friendly constructor
   *
   * @param material material from which to instantiate this WrappedKey
   */
  public WrappedKey(final byte[] material) {
    // Only the material is set and both parts stay null; unwrapLocalKey returns a separate
    // instance that holds the decrypted parts.
    this.material = material;
  }
}
