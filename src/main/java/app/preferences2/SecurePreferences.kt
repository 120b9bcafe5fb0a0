/*
 * Wraps an encrypted SharedPreferences file behind put, get, remove and clear calls. init must run
 * first, because every other member reads the sharedPreferences field that init assigns. get
 * checks that the key exists before choosing a typed getter from the reified type.
 */
package app.preferences2

import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKeys
import java.util.Date
import sharedpreferences.putValue
import sharedpreferences.removeAllKeys
import sharedpreferences.removeKey

class SecurePreferences {

    /**
     * Stays unassigned until init runs; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var sharedPreferences: SharedPreferences

    fun init(context: Context, preferencesName: String) {
        // Key names are encrypted with deterministic AES256-SIV, so lookups by name still match.
        // Values use AES256-GCM under a master key that MasterKeys creates once in the Android
        // keystore and reuses afterwards.
        sharedPreferences = EncryptedSharedPreferences.create(
            preferencesName,
            MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC),
            context,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM,
        )
    }

    fun clear() {
        sharedPreferences.removeAllKeys()
    }

    fun contains2(key: String) = sharedPreferences.contains(key)

    fun remove(key: String) = sharedPreferences.removeKey(key)

    fun <T> put(key: String, value: T?) = sharedPreferences.putValue(key, value)

    /**
     * Lets callers write prefs[key] = value.
     */
    operator fun <T> set(key: String, value: T?) = put(key, value)

    /**
     * Reads a value of the reified type; a missing key gives [defaultValue]. A Date is read back from
     * its stored epoch milliseconds.
     */
    inline operator fun <reified T> get(key: String, defaultValue: T?): T? {
        // A missing key returns defaultValue unchanged here, so a Date default comes back as given
        // rather than as Date(0).
        if (!sharedPreferences.contains(key)) return defaultValue
        // A key read as a type other than the one it was stored with makes the platform getter
        // throw ClassCastException.
        return when (T::class) {
            String::class -> sharedPreferences.getString(key, defaultValue as? String)
            Int::class -> sharedPreferences.getInt(key, defaultValue as? Int ?: -1)
            Boolean::class -> sharedPreferences.getBoolean(key, defaultValue as? Boolean ?: false)
            Float::class -> sharedPreferences.getFloat(key, defaultValue as? Float ?: -1f)
            Long::class -> sharedPreferences.getLong(key, defaultValue as? Long ?: -1L)
            Date::class -> Date(sharedPreferences.getLong(key, 0L))
            else -> throw UnsupportedOperationException("Not implemented")
        } as T?
    }
}
