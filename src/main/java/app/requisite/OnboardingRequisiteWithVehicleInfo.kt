/*
 * Decides whether the onboarding requisite is met for a fixed vehicle by asking the skip use case
 * inside runInBackground, and supplies onboardingDestination() as its destination.
 */
package app.requisite

import concurrency.runInBackground
import app.destinations.onboardingDestination
import app.navigation.Destination
import app.navigation.Requisite
import onboarding.OnboardingVehicle
import result.Result
import app.onboarding.usecase.ShouldSkipOnboardingUseCase

class OnboardingRequisiteWithVehicleInfo(
    private val vehicle: OnboardingVehicle,
    private val shouldSkipOnboardingUseCase: ShouldSkipOnboardingUseCase
) : Requisite {

    // Set after every check; answers the check when the use case fails.
    private var accomplished = false

    private fun shouldSkipOnboarding(vehicle: OnboardingVehicle): Result<Unit, Unit> =
        shouldSkipOnboardingUseCase.execute(vehicle)

    override fun destination(): (String) -> Destination = onboardingDestination()

    override suspend fun isAccomplished(): Boolean = runInBackground {
        val result = when (shouldSkipOnboarding(vehicle)) {
            is Result.Success -> true
            is Result.Failure -> accomplished
        }
        // Assigned only after the result is taken, so a use-case failure answers false on the
        // first check and true on every later check.
        accomplished = true
        result
    }
}
