package onboarding2

import app.onboarding.OnboardingStep
import app.onboarding.SkipOnboardingParams
import arrow.core.Either

/**
 * Provides behaviors to opt out from showing the onboarding.
 */
internal interface SkipOnboardingRepository {
  /** Updates or initialize [skipOnboarding] preference based on param values. */
  fun skipOnboarding(skipOnboardingParams: SkipOnboardingParams): Either<OnboardingStep, Unit>
}
