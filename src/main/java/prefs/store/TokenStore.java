/*
 * Typed access to a second preferences file that holds the two SecureKey values. Each method
 * converts the enum to its stored key string and delegates to PrefsBase, and put is only another
 * name for putSecret.
 */
package prefs.store;

import android.content.Context;

public class TokenStore extends PrefsBase {

    public enum SecureKey {
        API_KEY("com.solraria.kaas.API_KEY"),
        SECRET_KEY("com.solraria.kaas.SECRET_KEY");

        final String value;

        SecureKey(String value) {
            this.value = value;
        }
    }

    public final void putSecret(SecureKey key, String value) {
        super.putValue(key.value, value);
    }

    public final String getSecret(SecureKey key, String defaultValue) {
        // Returns defaultValue when nothing is stored under the key.
        return super.getValue(key.value, defaultValue);
    }

    /** The spelling of SecureKey that the session use cases write it under. */
    public interface Key {
        SecureKey API_KEY = SecureKey.API_KEY;
        SecureKey SECRET_KEY = SecureKey.SECRET_KEY;
    }

    public final void put(SecureKey key, String value) {
        putSecret(key, value);
    }

    public TokenStore(Context context) {
        super(new com.securepreferences.SecurePreferences(context, "<SECURE_PREFS_PASSWORD>", "kaas_secured_prefs.xml"));
    }

}
