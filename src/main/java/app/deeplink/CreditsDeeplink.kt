package app.deeplink

import app.cache.CacheEntry
import app.cache.CacheKey
import app.config.requireConfiguration

/**
 * Takes the scheme and builds the credits entry with no sign-in flag or requisite.
 */
val CreditsDeeplink: (String) -> CacheEntry = CreditsDeeplinkFactory

private object CreditsDeeplinkFactory : (String) -> CacheEntry {

    override fun invoke(scheme: String): CacheEntry {
        val cacheKey = CacheKey.Builder()
            .scheme(scheme)
            .path("credits")
            .build()
        // Configuration read on each invoke.
        val configuration = requireConfiguration()

        return CacheEntry(
            cacheKey = cacheKey,
            endpoints = configuration.endpoints(),
        )
    }
}
