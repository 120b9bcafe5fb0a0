/*
 * Forwards the skip parameters straight to the repository and returns its result unchanged, with
 * both result types left open.
 */
package vehicle.onboarding

import result.Result
import app.onboarding.SkipOnboardingParams
import app.repository7.VehicleRepository as OnboardingRepository

class SkipOnboardingUseCase(private val onboardingRepository: OnboardingRepository) {

    fun skipOnboarding(skipOnboardingParams: SkipOnboardingParams): Result<*, *> {
        return onboardingRepository.skipOnboarding(skipOnboardingParams)
    }
}
