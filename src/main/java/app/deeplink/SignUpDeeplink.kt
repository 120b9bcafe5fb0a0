/*
 * Turns a scheme into a CacheEntry for the sign-up path, with no query parameters, flagged as
 * requiring sign-in, with endpoints read from requireConfiguration() on each call.
 */
package app.deeplink

import navigation.CacheEntry
import navigation.DeepLink as CacheKey
import app.config3.requireConfiguration

val SignUpDeeplink: (String) -> CacheEntry = SignUpDeeplinkFactory

private object SignUpDeeplinkFactory : (String) -> CacheEntry {
    override fun invoke(scheme: String): CacheEntry {
        val cacheKey = CacheKey.Builder()
            .scheme(scheme)
            .path("sign-up")
            .build()
        val configuration = requireConfiguration()

        return CacheEntry(
            cacheKey = cacheKey,
            isSignedInRequired = true,
            endpoints = configuration.endpoints(),
        )
    }
}
