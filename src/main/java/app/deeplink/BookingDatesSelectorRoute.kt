/*
 * Builds the booking-dates-selector deep link on the caller's scheme, with the configured delay
 * looked up each time the lambda runs.
 */
package app.deeplink

import app.config3.requireConfiguration
import navigation.CacheEntry
import navigation.DeepLink

val bookingDatesSelectorRoute: (String) -> CacheEntry = { scheme ->
    CacheEntry(
        deepLink = DeepLink.Builder()
            .scheme(scheme)
            .path("booking-dates-selector")
            .build(),
        delay = requireConfiguration().delay()
    )
}
