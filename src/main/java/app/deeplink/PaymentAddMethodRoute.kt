/*
 * Builds the payment-add-method deep link on the given scheme, with the delay fetched from
 * configuration on each call.
 */
package app.deeplink

import app.config3.requireConfiguration
import navigation.CacheEntry
import navigation.DeepLink

val paymentAddMethodRoute: (String) -> CacheEntry = { scheme ->
    CacheEntry(
        deepLink = DeepLink.Builder()
            .scheme(scheme)
            .path("payment-add-method")
            .build(),
        delay = requireConfiguration().delay()
    )
}
