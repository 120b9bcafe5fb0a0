/*
 * Builds a vehicle booking deep link in two steps. The first call returns a VehicleBookingLink
 * holding the vehicle id and type. That link maps a scheme to a create-booking CacheEntry that
 * requires sign-in, with endpoints read from requireConfiguration() each time.
 */
package app.deeplink

import app.booking10.VehicleType
import navigation.CacheEntry
import navigation.DeepLink as CacheKey
import app.config3.requireConfiguration

val VehicleBookingDeeplink: (String, String, VehicleType) -> (String) -> CacheEntry =
    VehicleBookingDeeplinkFactory

private object VehicleBookingDeeplinkFactory :
    (String, String, VehicleType) -> (String) -> CacheEntry {
    // The second argument does not go into the link.
    override fun invoke(
        vehicleId: String,
        vehicleLabel: String,
        vehicleType: VehicleType,
    ): (String) -> CacheEntry {
        return VehicleBookingLink(vehicleId, vehicleType)
    }

    private class VehicleBookingLink(
        private val vehicleId: String,
        private val vehicleType: VehicleType,
    ) : (String) -> CacheEntry {
        override fun invoke(scheme: String): CacheEntry {
            val cacheKey = CacheKey.Builder()
                .scheme(scheme)
                .path("create-booking")
                .query(key = "vehicleId", value = vehicleId)
                .query(key = "vehicleType", value = vehicleType.name)
                .build()

            // Only the sign-in flag is set here, and no onboarding flag or requisite list is
            // passed.
            return CacheEntry(
                cacheKey = cacheKey,
                isSignedInRequired = true,
                endpoints = requireConfiguration().endpoints(),
            )
        }
    }
}
