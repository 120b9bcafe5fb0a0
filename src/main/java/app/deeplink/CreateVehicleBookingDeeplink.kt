package app.deeplink

import app.booking10.VehicleType
import navigation.CacheEntry
import navigation.DeepLink as CacheKey
import app.config3.requireConfiguration
import app.injection.appGraph
import app.requisite.OnboardingWithoutVehicle
import app.requisite.SignInRequisite
import org.kodein.di.instance

/**
 * Takes vehicle id and type, then the scheme. Unlike the other vehicle booking link, this one also
 * requires the onboarding requisite.
 */
val CreateVehicleBookingDeeplink: (String, VehicleType) -> (String) -> CacheEntry =
    CreateVehicleBookingDeeplinkFactory

private object CreateVehicleBookingDeeplinkFactory :
    (String, VehicleType) -> (String) -> CacheEntry {
    override fun invoke(
        vehicleId: String,
        vehicleType: VehicleType,
    ): (String) -> CacheEntry {
        return CreateVehicleBookingLink(vehicleId, vehicleType)
    }

    private class CreateVehicleBookingLink(
        private val vehicleId: String,
        private val vehicleType: VehicleType,
    ) : (String) -> CacheEntry {
        override fun invoke(scheme: String): CacheEntry {
            val signInRequisite: SignInRequisite by appGraph.instance()
            // Both requisites come from appGraph; the list keeps sign-in ahead of onboarding.
            val onboardingRequisite: OnboardingWithoutVehicle by appGraph.instance()
            val cacheKey = CacheKey.Builder()
                .scheme(scheme)
                .path("create-booking")
                .query(key = "vehicleId", value = vehicleId)
                .query(key = "vehicleType", value = vehicleType.name)
                .build()

            // Requisites are checked in list order: sign-in first, then onboarding.
            return CacheEntry(
                cacheKey = cacheKey,
                requisite = listOf(signInRequisite, onboardingRequisite),
                endpoints = requireConfiguration().endpoints(),
            )
        }
    }
}
