/*
 * Immutable pairing of a vehicle type with a model name.
 */
package onboarding

import app.booking10.VehicleType

data class OnboardingVehicle(
    val vehicleType: VehicleType,
    val model: String
)
