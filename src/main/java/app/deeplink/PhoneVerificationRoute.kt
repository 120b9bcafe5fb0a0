/*
 * Builds a curried factory that takes an email, password and send-code flag, then a URL scheme,
 * and yields a CacheEntry for the phone-verification deep link.
 */
package app.deeplink

import androidx.core.os.bundleOf
import app.config3.requireConfiguration
import navigation.CacheEntry
import navigation.DeepLink

/**
 * Email and flag become query parameters, while the password goes only into extras; the delay is
 * read from configuration each time the inner function runs.
 */
val phoneVerificationRoute: (String, String, Boolean) -> (String) -> CacheEntry = { email, password, sendCodeOnLaunch ->
    { scheme ->
        CacheEntry(
            deepLink = DeepLink.Builder()
                .scheme(scheme)
                .path("phone-verification")
                .query("email", email)
                .query("sendCodeOnLaunch", sendCodeOnLaunch.toString())
                .build(),
            hasToFinish = true,
            extras = bundleOf("pwd" to password),
            delay = requireConfiguration().delay()
        )
    }
}
