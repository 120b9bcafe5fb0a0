/*
 * Wraps one private SharedPreferences file with operator-style access, so callers write prefs[key]
 * = value, read prefs.get<T>(key) and test key in prefs.
 */
package seat.code.android.core.telematics.continental.local

import android.content.Context
import android.content.SharedPreferences

import sharedpreferences.putValue
import sharedpreferences.removeAllKeys
import sharedpreferences.removeKey

class TelematicsPreferences(context: Context) {

    companion object {
        private const val PREFERENCES_KEY = "telematics_preferences"
    }

    /**
     * This stays public because the public inline get reads it, and inline bodies cannot reach
     * private members.
     */
    val sharedPreferences = context.getSharedPreferences(PREFERENCES_KEY, Context.MODE_PRIVATE)

    // Reads a value of the reified type; types other than String, Int, Boolean, Float and Long are rejected.
    inline operator fun <reified T> get(key: String, defaultValue: T? = null): T? {
        return when (T::class) {
            // Only String can return null, which happens when the key is missing and no default is
            // passed.
            String::class -> sharedPreferences.getString(key, defaultValue as? String)
            // Other types fall back to sentinels when the key is absent and there is no default,
            // so get<Int>("x") gives -1 and get<Boolean>("x") gives false, never null.
            Int::class -> sharedPreferences.getInt(key, defaultValue as? Int ?: -1)
            Boolean::class -> sharedPreferences.getBoolean(key, defaultValue as? Boolean ?: false)
            Float::class -> sharedPreferences.getFloat(
                key,
                defaultValue as? Float ?: -1f
            )

            Long::class -> sharedPreferences.getLong(key, defaultValue as? Long ?: -1L)
            else -> throw UnsupportedOperationException("Not implemented")
        } as T?
    }

    fun clear() = sharedPreferences.removeAllKeys()

    operator fun contains(key: String) = sharedPreferences.contains(key)

    fun remove(key: String) = sharedPreferences.removeKey(key)

    operator fun <T> set(key: String, value: T) = sharedPreferences.putValue(key, value)
}
