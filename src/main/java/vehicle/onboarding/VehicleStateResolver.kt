/*
 * Works out which vehicle the onboarding applies to from the current main booking state.
 * getVehicleState loads the state. Then resolveVehicleState either looks up the vehicle by the
 * mobility options id or takes the repository's default vehicle during a reservation or trip.
 * Every other state, and a failed state load, gives a NoVehicle failure. Repository results are
 * returned as they are.
 */
package vehicle.onboarding

import app.booking10.BookingEvent
import app.domain.mainstate.GetMainStateUseCase
import result.Result
import result.failure
import app.onboarding.OnboardingStep
import app.onboarding.Vehicle
import usecases.BookingUseCase as VehicleRepository

class VehicleStateResolver(
    private val getMainStateUseCase: GetMainStateUseCase,
    private val vehicleRepository: VehicleRepository,
) {

    fun getVehicleState(): Result<OnboardingStep, Vehicle> =
        when (val result = getMainStateUseCase.getMainState()) {
            is Result.Success -> {
                resolveVehicleState(result.value)
            }
            // No main state: no vehicle to show the onboarding of.
            is Result.Failure -> failure(OnboardingStep.NoVehicle)
        }

    /**
     * The else branch means any BookingEvent state not listed, including one added later, quietly
     * gives NoVehicle.
     */
    private fun resolveVehicleState(mainState: BookingEvent): Result<OnboardingStep, Vehicle> = when {
        mainState is BookingEvent.MobilityOptionsDetail -> {
            loadVehicleByOptionsId(mainState.mobilityOptionsId)
        }
        // All three states share the default vehicle, so a paused trip still resolves one, unlike
        // in ReportTracker.
        mainState is BookingEvent.ReservationReady || mainState is BookingEvent.TripActivated || mainState is BookingEvent.TripPaused -> {
            loadDefaultVehicle()
        }
        else -> failure(OnboardingStep.NoVehicle)
    }

    private fun loadDefaultVehicle(): Result<OnboardingStep, Vehicle> {
        return vehicleRepository.loadDefaultVehicle()
    }

    private fun loadVehicleByOptionsId(vehicleOptionsId: String): Result<OnboardingStep, Vehicle> {
        return vehicleRepository.loadVehicleByOptionsId(vehicleOptionsId)
    }
}
