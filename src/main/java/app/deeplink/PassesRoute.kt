/*
 * Builds the passes deep link entry on the given scheme, using the configuration's delay at call
 * time.
 */
package app.deeplink

import app.config3.requireConfiguration
import navigation.CacheEntry
import navigation.DeepLink

val passesRoute: (String) -> CacheEntry = { scheme ->
    CacheEntry(
        deepLink = DeepLink.Builder()
            .scheme(scheme)
            .path("passes")
            .build(),
        delay = requireConfiguration().delay()
    )
}
