package app.vault;

public enum KeyAuthMode {
  /**
   * Security is enforced by the TEE with {@link KeyInfo#isUserAuthenticationRequired} set to false
   */
  NO_AUTHENTICATION("tee-protected"),
  /**
   * Security is enforced by the TEE with {@link KeyInfo#isUserAuthenticationRequired} set to true
   */
  OS_AUTHENTICATION("tee-user-protected");
  private String tag;

 KeyAuthMode(final String tag) {
    this.tag = tag;
  }

  public static boolean isSameMode(final KeyAuthMode now, final KeyAuthMode previously) {
    return now == previously;
  }

  public final String getTag() {
    return tag;
  }
}
