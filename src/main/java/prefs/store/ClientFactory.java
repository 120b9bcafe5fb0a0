/*
 * Typed access to a session preferences file. Each SessionKey carries the string its value is
 * stored under, and every method converts the enum to that string before calling PrefsBase.
 * Several methods and nested interfaces are only other names for the same calls and constants.
 * Flags can be written only as true, so a flag reads false until setFlag runs and goes back to
 * false only when close clears the file.
 */
package prefs.store;

import android.content.Context;

public class ClientFactory extends PrefsBase {

    /**
     * Each constant maps to a fixed preference key string; changing a string would leave values
     * saved under the old one unreachable.
     */
    public enum SessionKey {
        SESSION_OPEN("com.solraria.kaas.SESSION_OPEN"),
        BASE_URL("com.solraria.kaas.KAAS_URL"),
        SELECTED_VIRTUAL_KEY_ID("com.solraria.kaas.SELECTED_VIRTUAL_KEY_ID"),
        MIDDLEWARE_PUBLIC("com.solraria.kaas.MIDDLEWARE_PUBLIC_KEY"),
        ;

        final String value;

        SessionKey(String value) {
            this.value = value;
        }
    }

    public final boolean getFlag(SessionKey key) {
        // A key that was never set reads as false.
        return super.getFlag(key.value, false);
    }

    public final void putValue(SessionKey key, String data) {
        super.putValue(key.value, data);
    }

    public final String getValue(SessionKey key, String defaultValue) {
        return super.getValue(key.value, defaultValue);
    }

    public final void setFlag(SessionKey key) {
        super.putFlag(key.value, true);
    }

    /** The other spellings of SessionKey that the car-key use cases read it under. */
    public interface Key {
        SessionKey SESSION_OPEN = SessionKey.SESSION_OPEN;
        SessionKey BASE_URL = SessionKey.BASE_URL;
        SessionKey SELECTED_VIRTUAL_KEY_ID = SessionKey.SELECTED_VIRTUAL_KEY_ID;
        SessionKey MIDDLEWARE_PUBLIC = SessionKey.MIDDLEWARE_PUBLIC;
    }

    /**
     * Declares nothing of its own and inherits the constants of Key, as do ClientState and
     * PreferenceKeys below.
     */
    public interface State extends Key {
    }

    public interface ClientState extends Key {
    }

    public interface PreferenceKeys extends Key {
    }

    public final boolean isInState(SessionKey key) {
        return getFlag(key);
    }

    public final boolean isSet(SessionKey key) {
        return getFlag(key);
    }

    public final void put(SessionKey key, String data) {
        putValue(key, data);
    }

    public final String getOrDefault(SessionKey key, String defaultValue) {
        return getValue(key, defaultValue);
    }

    public final String getKeyValue(SessionKey key, String defaultValue) {
        return getValue(key, defaultValue);
    }

    public final String getString(SessionKey key, String defaultValue) {
        return getValue(key, defaultValue);
    }

    /** Ends the session: every stored value goes. */
    public final void close() {
        clear();
    }

    public ClientFactory(Context context) {
        // Opens a preferences file separate from TokenStore's, so close on this object leaves the
        // TokenStore values in place.
        super(new com.securepreferences.SecurePreferences(context, "<PREFS_PASSWORD>", "kaas_prefs.xml"));
    }

}
