/*
 * Turns a scheme into a CacheEntry for the vouchers path, with no query parameters and no sign-in
 * flag set, reading endpoints from requireConfiguration() each time it is invoked.
 */
package app.deeplink

import navigation.CacheEntry
import navigation.DeepLink as CacheKey
import app.config3.requireConfiguration

val VouchersDeeplink: (String) -> CacheEntry = VouchersDeeplinkFactory

private object VouchersDeeplinkFactory : (String) -> CacheEntry {
    override fun invoke(scheme: String): CacheEntry {
        val cacheKey = CacheKey.Builder()
            .scheme(scheme)
            .path("vouchers")
            .build()
        val configuration = requireConfiguration()

        return CacheEntry(
            cacheKey = cacheKey,
            endpoints = configuration.endpoints(),
        )
    }
}
