/*
 * Builds the profile deep link entry on the given scheme, with the configured delay looked up per
 * call.
 */
package app.deeplink

import app.config3.requireConfiguration
import navigation.CacheEntry
import navigation.DeepLink

val profileRoute: (String) -> CacheEntry = { scheme ->
    CacheEntry(
        deepLink = DeepLink.Builder()
            .scheme(scheme)
            .path("profile")
            .build(),
        delay = requireConfiguration().delay()
    )
}
