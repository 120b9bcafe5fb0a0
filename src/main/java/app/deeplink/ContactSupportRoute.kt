/*
 * Builds the contact-support deep link entry on the given scheme, with the delay read from
 * configuration on each call.
 */
package app.deeplink

import app.config3.requireConfiguration
import navigation.CacheEntry
import navigation.DeepLink

val contactSupportRoute: (String) -> CacheEntry = { scheme ->
    CacheEntry(
        deepLink = DeepLink.Builder()
            .scheme(scheme)
            .path("contact-support")
            .build(),
        delay = requireConfiguration().delay()
    )
}
