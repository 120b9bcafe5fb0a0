/*
 * Persists two objects, the app configuration and the main trip state, as Moshi JSON strings in a
 * SecurePreferences store bound in init to the offline_preferences file. Setters serialize through
 * parser.moshi adapters and write the string under a key prefixed with the file name. Getters read
 * the string back and deserialize it, returning null when nothing is stored. clear removes only
 * the trip state and leaves the stored configuration in place.
 */
package app.preferences2

import android.content.Context
import parsing.ParserProvider
import seat.code.galnotec.storage.model.MainStateTripStorage
import seat.code.galnotec.storage.model.PersistedAppConfiguration

/**
 * Offline data specific to the app that should be stored locally.
 */
class OfflinePreferences(
    context: Context,
    private val storagePreferences: SecurePreferences,
    private val parser: ParserProvider
) {

    init {
        storagePreferences.init(context, FILE_NAME)
    }

    /**
     * @return appConfig or null in case the storage is empty
     */
    fun getAppConfiguration(): PersistedAppConfiguration? {
        val appConfigJson = appConfigurationJson

        return if (appConfigJson != null) {
            // Moshi's fromJson also returns null for a stored JSON null and throws on malformed
            // JSON; the exception is not caught here and reaches the caller.
            parser.moshi.adapter(PersistedAppConfiguration::class.java).fromJson(appConfigJson)
        } else {
            null
        }
    }

    /**
     * @return mainStateTrip or null in case the storage is empty
     */
    fun getMainStateTrip(): MainStateTripStorage? {
        val mainStateTripStorage = mainStateTripJson
        return if (mainStateTripStorage != null) {
            // Same null and exception behaviour as getAppConfiguration, using the
            // MainStateTripStorage adapter.
            parser.moshi.adapter(MainStateTripStorage::class.java).fromJson(mainStateTripStorage)
        } else {
            null
        }
    }

    /**
     * Stores the appConfiguration as JSON.
     */
    fun setAppConfiguration(appConfiguration: PersistedAppConfiguration) {
        // Overwrites any previously stored configuration with the newly serialized JSON.
        saveAppConfigurationJson(
            parser.moshi.adapter(
                PersistedAppConfiguration::class.java
            ).toJson(appConfiguration)
        )
    }

    /**
     * Stores the mainStateTripStorage as JSON.
     */
    fun setMainStateTrip(mainStateTripStorage: MainStateTripStorage) {
        saveMainStateTripJson(
            parser.moshi.adapter(
                MainStateTripStorage::class.java
            ).toJson(mainStateTripStorage)
        )
    }

    /**
     * Raw JSON string read with a null default, so a missing key yields null and the public getter
     * skips parsing.
     */
    private val appConfigurationJson: String?
        get() = storagePreferences[APP_CONFIGURATION, null as String?]

    private fun saveAppConfigurationJson(json: String) {
        storagePreferences.set(APP_CONFIGURATION, json)
    }

    private val mainStateTripJson: String?
        get() = storagePreferences[MAIN_STATE_TRIP_STORAGE, null as String?]

    private fun saveMainStateTripJson(json: String) {
        storagePreferences.set(MAIN_STATE_TRIP_STORAGE, json)
    }

    /**
     * Delegates to clearMainStateTrip, so APP_CONFIGURATION survives a clear.
     */
    fun clear() {
        clearMainStateTrip()
    }

    fun clearMainStateTrip() {
        storagePreferences.remove(MAIN_STATE_TRIP_STORAGE)
    }

    companion object {
        private const val FILE_NAME = "offline_preferences"
        /**
         * Prefixing keys with FILE_NAME gives values such as
         * "offline_preferences:app_configuration".
         */
        private const val APP_CONFIGURATION = FILE_NAME + ":app_configuration"
        private const val MAIN_STATE_TRIP_STORAGE = FILE_NAME + ":" + "main_state_trip"
    }
}
