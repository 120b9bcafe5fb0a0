/*
 * Turns a scheme into a CacheEntry for the create-profile path, with no query parameters, marked
 * as needing sign-in and carrying endpoints read from requireConfiguration() on each call.
 */
package app.deeplink

import navigation.CacheEntry
import navigation.DeepLink as CacheKey
import app.config3.requireConfiguration

val CreateProfileDeeplink: (String) -> CacheEntry = CreateProfileDeeplinkFactory

private object CreateProfileDeeplinkFactory : (String) -> CacheEntry {
    override fun invoke(scheme: String): CacheEntry {
        val cacheKey = CacheKey.Builder()
            .scheme(scheme)
            .path("create-profile")
            .build()
        val configuration = requireConfiguration()

        return CacheEntry(
            cacheKey = cacheKey,
            isSignedInRequired = true,
            endpoints = configuration.endpoints(),
        )
    }
}
