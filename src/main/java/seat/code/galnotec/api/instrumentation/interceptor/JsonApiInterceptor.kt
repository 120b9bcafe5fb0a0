package seat.code.galnotec.api.instrumentation.interceptor

import okhttp3.Interceptor
import okhttp3.Response

/**
 * This interceptor adds header that indicates that the contents of the body
 * are formatted using [JsonApi] specification.
 */
class JsonApiInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val requestWithJsonApiHeader =
            chain.request().newBuilder()
                .header(HEADER_CONTENT_TYPE, HEADER_CONTENT_TYPE_VALUE)
                .build()
        return chain.proceed(requestWithJsonApiHeader)
    }

    companion object {
        /**
         * Constant to define content type as json api.
         */
        const val HEADER_CONTENT_TYPE = "Content-Type"

        /**
         * Value to use in [HEADER_CONTENT_TYPE] to indicate that
         * the body content has json api format,
         * as described in [JsonApi] specification.
         */
        const val HEADER_CONTENT_TYPE_VALUE = "application/vnd.api+json"
    }
}
