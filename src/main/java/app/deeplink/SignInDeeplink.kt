/*
 * Turns a scheme into a CacheEntry for the sign-in path, with no query parameters, flagged as
 * requiring sign-in, with endpoints read from requireConfiguration() on each call.
 */
package app.deeplink

import navigation.CacheEntry
import navigation.DeepLink as CacheKey
import app.config3.requireConfiguration

val SignInDeeplink: (String) -> CacheEntry = SignInDeeplinkFactory

private object SignInDeeplinkFactory : (String) -> CacheEntry {
    override fun invoke(scheme: String): CacheEntry {
        val cacheKey = CacheKey.Builder()
            .scheme(scheme)
            .path("sign-in")
            .build()
        val configuration = requireConfiguration()

        return CacheEntry(
            cacheKey = cacheKey,
            isSignedInRequired = true,
            endpoints = configuration.endpoints(),
        )
    }
}
