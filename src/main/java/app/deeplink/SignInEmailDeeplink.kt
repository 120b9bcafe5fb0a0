/*
 * Builds a sign-in deep link that carries an email. The first call stores the email in a
 * SignInEmailLink, and invoking that with a scheme yields a sign-in CacheEntry whose key holds the
 * email as its email query value.
 */
package app.deeplink

import navigation.CacheEntry
import navigation.DeepLink as CacheKey
import app.config3.requireConfiguration

val SignInEmailDeeplink: (String) -> (String) -> CacheEntry = SignInEmailDeeplinkFactory

private object SignInEmailDeeplinkFactory : (String) -> (String) -> CacheEntry {

    override fun invoke(email: String): (String) -> CacheEntry {
        return SignInEmailLink(email)
    }

    private class SignInEmailLink(private val email: String) : (String) -> CacheEntry {
        override fun invoke(scheme: String): CacheEntry {
            val cacheKey = CacheKey.Builder()
                .scheme(scheme)
                .path("sign-in")
                .query("email", email)
                .build()
            val configuration = requireConfiguration()

            return CacheEntry(
                cacheKey = cacheKey,
                isSignedInRequired = true,
                endpoints = configuration.endpoints(),
            )
        }
    }
}
