/*
 * Closed set of onboarding states, including one for no vehicle.
 */
package app.onboarding

sealed class OnboardingStep {
    object OnboardingIntro : OnboardingStep()
    object OnboardingPermission : OnboardingStep()
    object OnboardingDone : OnboardingStep()
    object NoVehicle : OnboardingStep()
}
