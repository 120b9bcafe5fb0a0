/*
 * Loads the onboarding pages for the vehicle that VehicleStateResolver resolves, using the
 * vehicle's type and model as the repository request. A null page list from the repository becomes
 * an empty list. If no vehicle resolves, the resolver's step is dropped and the result is an
 * OnboardingSkip failure.
 */
package vehicle.onboarding

import result.Result
import app.onboarding.OnboardingAction
import app.onboarding.OnboardingPage
import app.onboarding.RequestTripOnboardingParams
import app.repository7.VehicleRepository as OnboardingRepository
import result.map

class VehicleListLoader(
    private val getVehicleUseCase: VehicleStateResolver,
    private val onboardingRepository: OnboardingRepository
) {

    fun loadVehicles(): Result<OnboardingAction, List<OnboardingPage>> =
        when (val result = getVehicleUseCase.getVehicleState()) {
            is Result.Success -> {
                // A repository failure passes through unchanged; map only touches the success
                // value.
                onboardingRepository.getVehicles(
                    RequestTripOnboardingParams(
                        vehicleType = result.value.vehicleType,
                        vehicleModel = result.value.model
                    )
                ).map { it.orEmpty() }
            }
            is Result.Failure -> Result.Failure(OnboardingAction.OnboardingSkip)
        }

}
