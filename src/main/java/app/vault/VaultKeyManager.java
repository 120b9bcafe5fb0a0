package app.vault;

import java.security.KeyStore;

public interface VaultKeyManager {

  KeyStore.LoadStoreParameter emptyLoadParameter = null;

  /**
   * Reset the Vault to its initial state.
   */
  void resetVault();

  /**
   * Allow using userAuthRequired KeyStore entry
   * @param isAuthRequired when vault should be unlocked with user credentials
   */
  void setUserAuthRequired(boolean isAuthRequired);

  /**
   * @param localKey What needs to be wrapped
   * @param version whether the Vault key requiring user authentication is used
   * @return The LocalKey with its material wrapped by the Vault
   */
  LocalKey wrapLocalKey(LocalKey localKey, boolean version);

  /**
   * @param localKey What needs to be unwrapped
   * @param version whether the Vault key requiring user authentication is used
   * @return The LocalKey with its material unwrapped
   */
  LocalKey unwrapLocalKey(LocalKey localKey, boolean version);
}
