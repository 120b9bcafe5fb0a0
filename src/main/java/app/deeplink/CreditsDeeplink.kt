/*
 * Turns a scheme into a CacheEntry for the credits path, with no query parameters and no sign-in
 * flag set, reading endpoints from requireConfiguration() each time it is invoked.
 */
package app.deeplink

import navigation.CacheEntry
import navigation.DeepLink as CacheKey
import app.config3.requireConfiguration

val CreditsDeeplink: (String) -> CacheEntry = CreditsDeeplinkFactory

private object CreditsDeeplinkFactory : (String) -> CacheEntry {

    override fun invoke(scheme: String): CacheEntry {
        val cacheKey = CacheKey.Builder()
            .scheme(scheme)
            .path("credits")
            .build()
        val configuration = requireConfiguration()

        return CacheEntry(
            cacheKey = cacheKey,
            endpoints = configuration.endpoints(),
        )
    }
}
