/*
 * Builds a deep link to the vehicle-damage-report path. The first call captures a vehicle id and
 * an optional booking id, and the returned function turns a scheme into a CacheEntry carrying both
 * as query values. The entry sets no sign-in flag, and endpoints are read from
 * requireConfiguration() on each call.
 */
package app.deeplink

import navigation.CacheEntry
import navigation.DeepLink as CacheKey
import app.config3.requireConfiguration

val VehicleTorreTixDeeplink: (String, String?) -> (String) -> CacheEntry =
    VehicleTorreTixDeeplinkFactory

private object VehicleTorreTixDeeplinkFactory :
    (String, String?) -> (String) -> CacheEntry {
    override fun invoke(
        vehicleId: String,
        bookingId: String?,
    ): (String) -> CacheEntry {
        return VehicleTorreTixLink(vehicleId, bookingId)
    }

    private class VehicleTorreTixLink(
        private val vehicleId: String,
        private val bookingId: String?,
    ) : (String) -> CacheEntry {
        override fun invoke(scheme: String): CacheEntry {
            val cacheKey = CacheKey.Builder()
                .scheme(scheme)
                .path("vehicle-damage-report")
                .query(key = "vehicleId", value = vehicleId)
                .query(key = "bookingId", value = bookingId ?: "")
                .build()
            val configuration = requireConfiguration()

            return CacheEntry(
                cacheKey = cacheKey,
                endpoints = configuration.endpoints(),
            )
        }
    }
}
