/*
 * Builds a webview deep link. The first call stores a URL, and invoking the result with a scheme
 * yields a CacheEntry with endpoints from requireConfiguration(). The entry's key carries the URL,
 * form-encoded as UTF-8, in its encodedUrl query value.
 */
package app.deeplink

import navigation.CacheEntry
import navigation.DeepLink as CacheKey
import app.config3.requireConfiguration
import java.net.URLEncoder
import java.nio.charset.StandardCharsets

val WebViewDeeplink: (String) -> (String) -> CacheEntry = WebViewDeeplinkFactory

private object WebViewDeeplinkFactory : (String) -> (String) -> CacheEntry {
    override fun invoke(url: String): (String) -> CacheEntry {
        return WebViewLink(url)
    }

    private class WebViewLink(private val url: String) : (String) -> CacheEntry {
        override fun invoke(scheme: String): CacheEntry {
            val cacheKey = CacheKey.Builder()
                .scheme(scheme)
                .path("webview")
                .query("encodedUrl", url.encode())
                .build()
            val configuration = requireConfiguration()

            return CacheEntry(
                cacheKey = cacheKey,
                endpoints = configuration.endpoints(),
            )
        }

        /**
         * URLEncoder applies form encoding, so "a b/c" becomes "a+b%2Fc" before it reaches the
         * builder.
         */
        private fun String.encode(): String =
            URLEncoder.encode(this, StandardCharsets.UTF_8.name())
    }
}
