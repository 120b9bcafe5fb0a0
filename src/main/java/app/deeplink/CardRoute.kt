/*
 * Builds the card deep link, taking the card number first and then the scheme, and marks it as
 * needing a signed-in user.
 */
package app.deeplink

import app.config3.requireConfiguration
import navigation.CacheEntry
import navigation.DeepLink

/**
 * A null card number becomes an empty cardNumber value rather than dropping the parameter.
 */
val cardRoute: (String?) -> (String) -> CacheEntry = { cardNumber ->
    { scheme ->
        CacheEntry(
            deepLink = DeepLink.Builder()
                .scheme(scheme)
                .path("card")
                .query("cardNumber", cardNumber ?: "")
                .build(),
            isSignedInRequired = true,
            delay = requireConfiguration().delay()
        )
    }
}
