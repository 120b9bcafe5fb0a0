/*
 * Declares two onboarding calls whose failures carry an OnboardingAction rather than an exception.
 * getVehicles may also succeed with null instead of a page list.
 */
package app.repository7

import app.onboarding.OnboardingAction
import app.onboarding.OnboardingPage
import app.onboarding.RequestTripOnboardingParams
import app.onboarding.SkipOnboardingParams
import result.Result

/**
 * Data layer entry point for vehicle onboarding screens.
 */
interface VehicleRepository {
    fun skipOnboarding(skipOnboardingParams: SkipOnboardingParams): Result<OnboardingAction, Unit>
    fun getVehicles(requestParams: RequestTripOnboardingParams): Result<OnboardingAction, List<OnboardingPage>?>
}
