/*
 * Wraps a SecurePreferences store, bound in init to the app_preferences file, with typed getters
 * and setters for a per-install device id, a trip counter, the last review-prompt date,
 * per-vehicle onboarding-skip flags and an Amplitude initialization flag. Reads pass a typed null
 * or false default to the store's get operator, and most getters turn a missing value into a fixed
 * fallback. Because init runs before any accessor can be called, the store is bound to its file
 * before the first read or write.
 */
package app.preferences2

import android.content.Context
import java.util.Date
import java.util.Locale
import java.util.UUID

/**
 * The application's preferences repository.
 */
class AppPreferences(
    context: Context,
    private val storagePreferences: SecurePreferences,
) {

    init {
        storagePreferences.init(context, FILE_NAME)
    }

    /**
     * Writes a fresh random UUID string as the device id, replacing any earlier value; getDeviceId
     * calls it only when the key is absent.
     */
    private fun generateDeviceId() {
        val deviceId = UUID.randomUUID().toString()

        storagePreferences.set(DEVICE_ID, deviceId)
    }

    fun getLastTimeReviewShown(): Date {
        // An unset key and a stored null both give Date(0), so the result is never null and is
        // earlier than any real timestamp.
        return if (!storagePreferences.contains2(LAST_TIME_REVIEW_SHOWN)) {
            Date(0) // Return epoch if the setting has not been set yet
        } else {
            val value = storagePreferences[LAST_TIME_REVIEW_SHOWN, null as Date?]

            value ?: Date(0)
        }
    }

    fun getDeviceId(): String? {
        // Creates the id lazily on first call, so later calls read back the same stored value.
        if (!storagePreferences.contains2(DEVICE_ID)) {
            generateDeviceId()
        }

        return storagePreferences[DEVICE_ID, null as String?]
    }

    val isAmplitudeInitialized: Boolean
        get() {
            return storagePreferences[AMPLITUDE_DEVICE_ID_INITIALIZED, null as Boolean?] ?: false
        }

    fun getCompetedTrips(): Int {
        // If the key is not set a -1 will be returned, to avoid incorrect counting, we will return zero if the key doesn't exist.
        val competedTripsCount = storagePreferences[COMPETED_TRIPS, null as Int?]
        // Clamps missing, zero and negative stored values to 0; for example a stored -1 gives 0
        // and a stored 3 gives 3.
        return if (competedTripsCount == null || competedTripsCount <= 0) 0 else competedTripsCount
    }

    fun incrementCompetedTrips() {
        // Stores the current count plus one, so starting from an unset key the first call writes
        // 1.
        val competedTrips = if (getCompetedTrips() == -1) 1 else 1 + getCompetedTrips()
        storagePreferences.set(COMPETED_TRIPS, competedTrips)
    }

    fun setLastTimeReviewShown(date: Date) {
        storagePreferences.set(LAST_TIME_REVIEW_SHOWN, date)
    }

    fun getSkipOnboarding(vehicleType: String, vehicleModel: String): Boolean? {
        // Lowercasing with Locale.ROOT makes the key independent of input casing and device
        // locale; "Scooter" and "X1" give "scooter_x1_skip_onboarding", the same key
        // setSkipOnboarding builds.
        val key = String.format("%s_%s_skip_onboarding", vehicleType, vehicleModel).lowercase(Locale.ROOT)

        // Passes false as the default for a missing flag.
        return storagePreferences[key, false]
    }

    fun setSkipOnboarding(vehicleType: String, vehicleModel: String, value: Boolean) {
        val key = String.format("%s_%s_skip_onboarding", vehicleType, vehicleModel).lowercase(Locale.ROOT)

        storagePreferences.set(key, value)
    }

    fun setAmplitudeInitialized(value: Boolean) {
        storagePreferences.set(AMPLITUDE_DEVICE_ID_INITIALIZED, value)
    }

    companion object {
        private const val FILE_NAME = "app_preferences"

        private const val COMPETED_TRIPS = "giravolta:competed_trips"
        private const val LAST_TIME_REVIEW_SHOWN = "giravolta:last_time_review_shown"

        private const val DEVICE_ID = "device_id"

        private const val AMPLITUDE_DEVICE_ID_INITIALIZED = "amplitude:deviceId:initialized"
    }
}
