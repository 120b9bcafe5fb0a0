package app.vault;

/**
 * abstract class describing the aim of a LocalKey
 */
public abstract class LocalKey {
  protected byte[] material;
  public final void setMaterial(final byte[] material) {
    this.material = material;
  }

  public final byte[] getMaterial() {
    return material;
  }
}
