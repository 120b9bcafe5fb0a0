package seat.code.galnotec.api.instrumentation.interceptor

import okhttp3.Interceptor
import okhttp3.Response
import java.util.regex.Pattern

/**
 * Set max-age to 10 minutes for the booking options by id endpoint.
 * Other endpoints should not have this header.
 */
class CacheControlInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalResponse = chain.proceed(chain.request())
        val url = originalResponse.request.url.encodedPath

        // Pattern.matches needs the whole path to match. For example, "/api/booking-options/42"
        // gets the max-age, but "/api/booking-options/42/items" loses its caching headers.
        val isGetBookingOptionsRequest = Pattern.matches(
            API_BOOKING_OPTIONS_BY_ID,
            url
        )

        return if (isGetBookingOptionsRequest) {
            originalResponse.addCacheHeader()
        } else {
            originalResponse.removeCacheHeader()
        }
    }

    private fun Response.addCacheHeader() =
        newBuilder()
            .header(HEADER_CACHE_CONTROL, "max-age=$MAX_AGE_IN_SECONDS")
            .removeHeader(HEADER_PRAGMA)
            .build()

    private fun Response.removeCacheHeader() =
        newBuilder()
            .removeHeader(HEADER_CACHE_CONTROL)
            .removeHeader(HEADER_PRAGMA)
            .build()

    companion object {
        private const val HEADER_CACHE_CONTROL = "Cache-Control"
        private const val MAX_AGE_IN_SECONDS = 600
        private const val HEADER_PRAGMA = "Pragma"

        private const val API_ID_FIELD_PATTERN = "[0-9.]{1,20}"
        private const val API_BOOKING_OPTIONS_BY_ID = "/api/booking-options/$API_ID_FIELD_PATTERN"
    }
}
