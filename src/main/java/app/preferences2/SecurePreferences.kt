package app.preferences2

import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKeys
import sharedpreferences.putValue
import sharedpreferences.removeAllKeys
import sharedpreferences.removeKey

/**
 * Holds an EncryptedSharedPreferences instance; init must run before any other member, or the
 * lateinit property throws.
 */
class SecurePreferences {

    lateinit var sharedPreferences: SharedPreferences

    fun init(context: Context, preferencesName: String) {
        // Key names are encrypted deterministically with AES-SIV so lookups still work; values use
        // AES-GCM under the shared master key.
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
}
