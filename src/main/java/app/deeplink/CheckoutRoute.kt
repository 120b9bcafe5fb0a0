/*
 * Builds the checkout deep link on the given scheme, flagged as needing a signed-in user, with the
 * configured delay.
 */
package app.deeplink

import app.config3.requireConfiguration
import navigation.CacheEntry
import navigation.DeepLink

val checkoutRoute: (String) -> CacheEntry = { scheme ->
    CacheEntry(
        deepLink = DeepLink.Builder()
            .scheme(scheme)
            .path("checkout")
            .build(),
        isSignedInRequired = true,
        delay = requireConfiguration().delay()
    )
}
