package app.repository7

import app.onboarding.OnboardingStep
import app.onboarding.Vehicle
import result.Result

/**
 * Data layer entry point for vehicle options information.
 */
interface VehicleOptionsRepository {
    /**
     * The vehicle may be null here, unlike the lookup by id.
     */
    fun getAllVehicleOptions(): Result<OnboardingStep, Vehicle?>
    fun getVehicleOptions(vehicleOptionsId: String): Result<OnboardingStep, Vehicle>
}
