/*
 * Builds the qr-scan-trip deep link on the given scheme, flagged as needing a signed-in user, with
 * the configured delay.
 */
package app.deeplink

import app.config3.requireConfiguration
import navigation.CacheEntry
import navigation.DeepLink

val selveTixRoute: (String) -> CacheEntry = { scheme ->
    val deepLink = DeepLink.Builder()
        .scheme(scheme)
        .path("qr-scan-trip")
        .build()
    CacheEntry(
        deepLink = deepLink,
        isSignedInRequired = true,
        delay = requireConfiguration().delay()
    )
}
