/*
 * Allows a vehicle when the stored skip-onboarding preference for its type and model is true,
 * returning Right, and otherwise returns Left.
 */
package app.vehicle.access

import app.preferences2.AppPreferences
import arrow.core.Either
import arrow.core.left
import arrow.core.right
import onboarding.OnboardingVehicle

class PreferenceVehicleAccessChecker(
    private val appPreferences: AppPreferences
) : VehicleAccessChecker {

    override fun checkAccess(
        vehicle: OnboardingVehicle
    ): Either<Unit, Unit> {

        // The preference is looked up by the vehicle type's name and the model together.
        val skip = appPreferences.getSkipOnboarding(vehicle.vehicleType.name, vehicle.model)

        // Only a value of true grants access; any other result yields Left.
        return if (skip == true) {
            Unit.right()
        } else {
            Unit.left()
        }
    }
}
