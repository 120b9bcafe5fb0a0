package app.deeplink

import app.booking10.VehicleType
import navigation.CacheEntry
import navigation.DeepLink as CacheKey
import app.config3.requireConfiguration
import app.requisite.OnboardingRequisiteWithoutVehicleInfo
import appdi.appDi
import org.kodein.di.instance

/**
 * Takes vehicle id and type, then the scheme. Unlike the other vehicle booking link, this one also
 * requires the trip onboarding.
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
            val cacheKey = CacheKey.Builder()
                .scheme(scheme)
                .path("create-booking")
                .query(key = "vehicleId", value = vehicleId)
                .query(key = "vehicleType", value = vehicleType.name)
                .build()

            // Requisites: sign-in first, then onboarding. Only motorcycles and bicycles have onboarding
            // pages (VehicleRepositoryImpl), so a car's link has no onboarding requisite.
            val onboardingRequisite: OnboardingRequisiteWithoutVehicleInfo by appDi().instance()
            return CacheEntry(
                cacheKey = cacheKey,
                isSignedInRequired = true,
                isOnboardingRequired = true,
                requisite = if (vehicleType == VehicleType.CAR) emptyList() else listOf(onboardingRequisite),
                endpoints = requireConfiguration().endpoints(),
            )
        }
    }
}
