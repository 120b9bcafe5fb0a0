/*
 * Builds the entry for the bicycle-start-trip deep link on the given scheme, with the delay read
 * from configuration on every call.
 */
package app.deeplink

import app.config3.requireConfiguration
import navigation.CacheEntry
import navigation.DeepLink

val bicycleStartTripRoute: (String) -> CacheEntry = { scheme ->
    CacheEntry(
        deepLink = DeepLink.Builder()
            .scheme(scheme)
            .path("bicycle-start-trip")
            .build(),
        delay = requireConfiguration().delay()
    )
}
