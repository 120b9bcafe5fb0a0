/*
 * Builds the car-start-trip deep link entry for a given scheme, reading the configured delay
 * whenever the lambda is invoked.
 */
package app.deeplink

import app.config3.requireConfiguration
import navigation.CacheEntry
import navigation.DeepLink

val carStartTripRoute: (String) -> CacheEntry = { scheme ->
    CacheEntry(
        deepLink = DeepLink.Builder()
            .scheme(scheme)
            .path("car-start-trip")
            .build(),
        delay = requireConfiguration().delay()
    )
}
