/*
 * Defines how trip onboarding loads its vehicle, and implements it over VehicleBookingSource.
 */
package usecases

import app.onboarding.OnboardingStep
import app.onboarding.Vehicle
import onboarding2.VehicleBookingSource
import result.Result
import result.failure
import result.success

/** The vehicle whose trip onboarding is shown: the current booking's, or a mobility option's. */
interface BookingUseCase {
    fun loadDefaultVehicle(): Result<OnboardingStep, Vehicle>
    fun loadVehicleByOptionsId(vehicleOptionsId: String): Result<OnboardingStep, Vehicle>
}

internal class BookingUseCaseImpl(private val bookingSource: VehicleBookingSource) : BookingUseCase {
    /**
     * fold rebuilds the source's answer as a Result. Its first branch becomes a failure carrying
     * an OnboardingStep, and its second becomes a success carrying the Vehicle.
     */
    override fun loadDefaultVehicle(): Result<OnboardingStep, Vehicle> =
        bookingSource.getCurrentSelmeNia().fold({ failure(it) }, { success(it) })

    override fun loadVehicleByOptionsId(vehicleOptionsId: String): Result<OnboardingStep, Vehicle> =
        bookingSource.getVehicleWithOptions(vehicleOptionsId).fold({ failure(it) }, { success(it) })
}
