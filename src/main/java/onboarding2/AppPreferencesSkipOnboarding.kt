/*
 * Stores the skip-onboarding choice for a vehicle type and model in AppPreferences.
 */
package onboarding2

import app.onboarding.OnboardingStep
import app.onboarding.SkipOnboardingParams
import app.preferences2.AppPreferences
import arrow.core.Either
import arrow.core.right

/**
 * Implementation of [SkipOnboardingRepository] based on the [AppPreferences].
 *
 * @param appPreferences See [AppPreferences]
 */
internal class AppPreferencesSkipOnboarding(
  private val appPreferences: AppPreferences
) : SkipOnboardingRepository {

  /**
   * Writes the preference from the params and then returns a right Unit, so the OnboardingStep
   * left side is never produced here.
   */
  override fun skipOnboarding(skipOnboardingParams: SkipOnboardingParams)
      : Either<OnboardingStep, Unit> {
    appPreferences.setSkipOnboarding(
      vehicleType = skipOnboardingParams.vehicleType,
      vehicleModel = skipOnboardingParams.vehicleModel,
      value = skipOnboardingParams.value
    )

    return Unit.right()
  }

}
