package app.destinations

import app.deeplink.TripOnboardingDeeplink
import app.navigation.Destination

/** Where the trip onboarding is shown: the trip-onboarding route. */
fun onboardingDestination(): (String) -> Destination = TripOnboardingDeeplink
