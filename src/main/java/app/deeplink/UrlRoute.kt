/*
 * Wraps an arbitrary URL as a navigation entry, ignoring the scheme.
 */
package app.deeplink

import logging.Logger
import navigation.CacheEntry
import navigation.DeepLink

val urlRoute: (String) -> (String) -> CacheEntry = { url ->
    { _ ->
        Logger.log("Navigating to: $url")
        // The URL is parsed exactly as given, and no delay is passed.
        CacheEntry(deepLink = DeepLink.parse(url))
    }
}
