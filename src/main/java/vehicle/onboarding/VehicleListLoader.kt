package vehicle.onboarding

import result.Result
import app.onboarding.OnboardingAction
import app.onboarding.OnboardingPage
import app.onboarding.RequestTripOnboardingParams
import repository.OnboardingRepository

class VehicleListLoader(
    private val getVehicleUseCase: VehicleStateResolver,
    private val onboardingRepository: OnboardingRepository
) {

    /**
     * Any vehicle-state failure, whatever its OnboardingStep, becomes OnboardingSkip. On success
     * the repository's result is returned unchanged.
     */
    fun loadVehicles(): Result<OnboardingAction, List<OnboardingPage>> =
        when (val result = getVehicleUseCase.getVehicleState()) {
            is Result.Success -> {
                onboardingRepository.requestTripOnboarding(
                    RequestTripOnboardingParams(
                        vehicleType = result.value.vehicleType,
                        vehicleColor = result.value.model
                    )
                )
            }
            is Result.Failure -> Result.Failure(OnboardingAction.OnboardingSkip)
        }

}
