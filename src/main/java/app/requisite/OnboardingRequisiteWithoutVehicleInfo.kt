package app.requisite

import app.coroutines.withBackgroundContext
import app.destinations.onboardingDestination
import app.navigation.Destination
import app.navigation.Requisite
import app.onboarding.mapper.toOnboardingVehicle
import onboarding.OnboardingVehicle
import app.onboarding.usecase.ShouldSkipOnboardingUseCase
import app.vehicle.usecase.GetCurrentVehicleUseCase

class OnboardingRequisiteWithoutVehicleInfo(
    private val getCurrentVehicleUseCase: GetCurrentVehicleUseCase,
    private val shouldSkipOnboardingUseCase: ShouldSkipOnboardingUseCase
) : Requisite {

    // Set after every check; answers the check when loading the vehicle or the use case fails.
    private var accomplished = false

    private fun shouldSkipOnboarding(vehicle: OnboardingVehicle): e1.a_2<Unit, Unit> =
        shouldSkipOnboardingUseCase.execute(vehicle)

    override fun destination(): (String) -> Destination = onboardingDestination()

    override suspend fun isAccomplished(): Boolean = withBackgroundContext {
        // A failure to load the current vehicle is treated like a failing skip check: false the
        // first time, true afterwards.
        val result = when (val currentVehicle = getCurrentVehicleUseCase.execute()) {
            is e1.a_2.c_2 -> when (shouldSkipOnboarding(toOnboardingVehicle(currentVehicle.d()))) {
                is e1.a_2.c_2 -> true
                is e1.a_2.b_2 -> accomplished
            }
            is e1.a_2.b_2 -> accomplished
        }
        // Set after every check regardless of outcome, so onboarding is demanded at most once per
        // instance.
        accomplished = true
        result
    }
}
