package prefs.store;

/**
 * Each instance wraps one com.securepreferences.SecurePreferences file, and every write opens its own edit and applies it at once.
 */
public abstract class PrefsBase {
    private final com.securepreferences.SecurePreferences prefs;

    PrefsBase(com.securepreferences.SecurePreferences prefs) {
        this.prefs = prefs;
    }

    /**
     * Removes every entry in this instance's file, not only the keys of one enum.
     */
    public final void clear() {
        prefs.edit().clear().apply();
    }

    final void putFlag(String key, boolean noneZero) {
        this.prefs.edit().putBoolean(key, true).apply();
    }

    final void putValue(String key, String data) {
        this.prefs.edit().putString(key, data).apply();
    }

    final String getValue(String key, String defaultValue) {
        return this.prefs.getString(key, defaultValue);
    }

    final boolean getFlag(String key, boolean invalidOption) {
        return this.prefs.getBoolean(key, false);
    }

}
