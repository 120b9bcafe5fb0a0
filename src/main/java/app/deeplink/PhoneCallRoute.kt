/*
 * Builds a tel: link for a number, ignoring the scheme and passing no delay.
 */
package app.deeplink

import navigation.CacheEntry
import navigation.DeepLink

val phoneCallRoute: (String) -> (String) -> CacheEntry = { phone ->
    { _ ->
        CacheEntry(deepLink = DeepLink.parse("tel:$phone"))
    }
}
