/*
 * Builds the registration-completed deep link on the given scheme, marked hasToFinish and given
 * the delay read from configuration.
 */
package app.deeplink

import app.config3.requireConfiguration
import navigation.CacheEntry
import navigation.DeepLink

val registrationCompletedRoute: (String) -> CacheEntry = { scheme ->
    CacheEntry(
        deepLink = DeepLink.Builder()
            .scheme(scheme)
            .path("registration-completed")
            .build(),
        hasToFinish = true,
        delay = requireConfiguration().delay()
    )
}
