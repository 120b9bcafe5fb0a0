/*
 * Closed set of onboarding exits: skipping it or finishing it.
 */
package app.onboarding

sealed class OnboardingAction {
    object OnboardingSkip : OnboardingAction()
    object OnboardingFinish : OnboardingAction()
}
