/*
 * Builds the recover-password deep link on the given scheme, with hasToFinish set and the delay
 * taken from configuration.
 */
package app.deeplink

import app.config3.requireConfiguration
import navigation.CacheEntry
import navigation.DeepLink

val recoverPasswordRoute: (String) -> CacheEntry = { scheme ->
    CacheEntry(
        deepLink = DeepLink.Builder()
            .scheme(scheme)
            .path("recover-password")
            .build(),
        hasToFinish = true,
        delay = requireConfiguration().delay()
    )
}
