/*
 * Builds the entry for the bookings-history deep link on the given scheme, with the delay taken
 * from configuration each time it runs.
 */
package app.deeplink

import app.config3.requireConfiguration
import navigation.CacheEntry
import navigation.DeepLink

val callaRexRoute: (String) -> CacheEntry = { scheme ->
    CacheEntry(
        deepLink = DeepLink.Builder()
            .scheme(scheme)
            .path("bookings-history")
            .build(),
        delay = requireConfiguration().delay()
    )
}
