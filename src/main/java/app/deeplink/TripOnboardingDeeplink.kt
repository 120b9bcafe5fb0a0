/*
 * Turns a scheme into a CacheEntry for the trip-onboarding path, with no query parameters, flagged
 * as requiring sign-in, with endpoints read from requireConfiguration() on each call.
 */
package app.deeplink

import navigation.CacheEntry
import navigation.DeepLink as CacheKey
import app.config3.requireConfiguration

val TripOnboardingDeeplink: (String) -> CacheEntry = TripOnboardingDeeplinkFactory

private object TripOnboardingDeeplinkFactory : (String) -> CacheEntry {
    override fun invoke(scheme: String): CacheEntry {
        val cacheKey = CacheKey.Builder()
            .scheme(scheme)
            .path("trip-onboarding")
            .build()
        val configuration = requireConfiguration()

        return CacheEntry(
            cacheKey = cacheKey,
            isSignedInRequired = true,
            endpoints = configuration.endpoints(),
        )
    }
}
