/*
 * Decides whether onboarding can be skipped for the current vehicle: inside runInBackground it
 * loads the vehicle state, converts it with toOnboardingVehicle and asks the skip use case, and
 * supplies onboardingDestination() as its destination.
 */
package app.requisite

import concurrency.runInBackground
import app.destinations.onboardingDestination
import app.navigation.Destination
import app.navigation.Requisite
import app.onboarding.mapper.toOnboardingVehicle
import onboarding.OnboardingVehicle
import result.Result
import app.onboarding.usecase.ShouldSkipOnboardingUseCase
import app.domain.mainstate.VehicleOptionsStateUseCase as GetCurrentVehicleUseCase

class OnboardingRequisiteWithoutVehicleInfo(
    private val getCurrentVehicleUseCase: GetCurrentVehicleUseCase,
    private val shouldSkipOnboardingUseCase: ShouldSkipOnboardingUseCase
) : Requisite {

    // Set after every check; answers the check when loading the vehicle or the use case fails.
    private var accomplished = false

    private fun shouldSkipOnboarding(vehicle: OnboardingVehicle): Result<Unit, Unit> =
        shouldSkipOnboardingUseCase.execute(vehicle)

    override fun destination(): (String) -> Destination = onboardingDestination()

    override suspend fun isAccomplished(): Boolean = runInBackground {
        // A failure at either step, loading or the skip check, falls back to accomplished, so only
        // the first check can answer false after a failure.
        val result = when (val currentVehicle = getCurrentVehicleUseCase.getCurrentVehicleState()) {
            is Result.Success -> when (shouldSkipOnboarding(toOnboardingVehicle(currentVehicle.value))) {
                is Result.Success -> true
                is Result.Failure -> accomplished
            }
            is Result.Failure -> accomplished
        }
        // Set after the result is computed, which is why the current call still sees the previous
        // value.
        accomplished = true
        result
    }
}
