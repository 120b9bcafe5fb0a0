/*
 * Reads the skip choice stored in AppPreferences for a vehicle and turns it into a Result with no
 * payload.
 */
package app.onboarding.usecase

import app.preferences2.AppPreferences
import onboarding.OnboardingVehicle
import result.Result
import result.failure
import result.success

/** Succeeds when the rider chose to skip the trip onboarding of this vehicle type and model. */
class ShouldSkipOnboardingUseCase(private val appPreferences: AppPreferences) {
    /**
     * Only a stored true succeeds; false and null both fail. The lookup key is the type's enum
     * name plus the model.
     */
    fun execute(vehicle: OnboardingVehicle): Result<Unit, Unit> =
        if (appPreferences.getSkipOnboarding(vehicle.vehicleType.name, vehicle.model) == true) success(Unit) else failure(Unit)
}
