/*
 * Sends the request normally and sends it a second time only when the connection fails with
 * ConnectException or UnknownHostException. On that retry, a booking fetched with its vehicle must
 * come from the cache, and an entry up to 30 days stale is accepted. Any other request is retried
 * unchanged. Other IOExceptions, and any failure of the retry itself, reach the caller.
 */
package seat.code.galnotec.api.instrumentation.interceptor

import okhttp3.CacheControl
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import java.net.ConnectException
import java.net.UnknownHostException
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern

class OfflineInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {

        return try {
            chain.proceed(chain.request())
        } catch (e: ConnectException) {
            checkOffline(chain)
        } catch (e: UnknownHostException) {
            checkOffline(chain)
        }
    }

    private fun checkOffline(chain: Interceptor.Chain): Response {
        val request = chain.request()

        val requestWithOfflineCacheHeaders =
            if (Pattern.matches(API_BOOKING_BY_ID_WITH_VEHICLE, getCompleteUrl(request))) {
                addOfflineCacheHeader(request)
            } else {
                request
            }

        return chain.proceed(requestWithOfflineCacheHeaders)
    }

    /**
     * With onlyIfCached, OkHttp answers with a 504 instead of using the network when no suitable
     * cached entry exists.
     */
    private fun addOfflineCacheHeader(request: Request): Request {
        // Add cache header for a max time of 30 days
        val cacheControl = CacheControl.Builder()
            .onlyIfCached()
            .maxStale(MAX_STALE_IN_DAYS, TimeUnit.DAYS)
            .build()

        return request.newBuilder()
            .cacheControl(cacheControl)
            .removeHeader(HEADER_PRAGMA)
            .build()
    }

    private fun getCompleteUrl(request: Request): String {
        val query = request.url.query

        return if (query != null) {
            "${request.url.encodedPath}$QUERY_SEPARATOR$query"
        } else {
            request.url.encodedPath
        }
    }

    companion object {
        private const val MAX_STALE_IN_DAYS = 30
        private const val HEADER_PRAGMA = "Pragma"
        private const val QUERY_SEPARATOR = "?"

        private const val API_BOOKING_BY_ID_WITH_VEHICLE = "/api/bookings/([a-z,A-Z,0-9,-]*)\\?include=vehicle"
    }
}
