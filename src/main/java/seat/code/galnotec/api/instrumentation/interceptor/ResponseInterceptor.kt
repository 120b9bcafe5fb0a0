/*
 * Lets successful responses through unchanged and turns each unsuccessful one into a thrown
 * ApiException2 built from the first error in its JSON:API error body. The body is parsed first,
 * and then the status code picks the subclass. Statuses 401, 403, 404, 409 and 500 each have their
 * own type, and any other status gets the base ApiException2. Each error is logged before it is
 * thrown, so a non-2xx Response never leaves this interceptor.
 */
package seat.code.galnotec.api.instrumentation.interceptor

import com.squareup.moshi.Moshi
import app.error2.ApiException2
import app.error2.ClientError
import app.error2.NetworkError
import app.error2.ServerError
import app.error2.TimeoutError
import app.error2.ValidationError
import logging.Logger
import moe.banana.jsonapi2.Document
import okhttp3.Interceptor
import okhttp3.Response
import seat.code.galnotec.api.instrumentation.model.HttpError
import com.squareup.moshi.JsonDataException
import java.io.IOException
import java.net.HttpURLConnection.HTTP_CONFLICT
import java.net.HttpURLConnection.HTTP_FORBIDDEN
import java.net.HttpURLConnection.HTTP_INTERNAL_ERROR
import java.net.HttpURLConnection.HTTP_NOT_FOUND
import java.net.HttpURLConnection.HTTP_UNAUTHORIZED

/**
 * Convert raw [Response] to specific and managed [ApiException2] exceptions.
 */
class ResponseInterceptor(moshi: Moshi) : Interceptor {

    private val moshi = moshi

    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())

        if (!response.isSuccessful) {
            Logger.warning("Response Unsuccessful: $response")

            // The error body is parsed before the status is checked, so an unreadable body throws
            // IOException even for known status codes.
            val httpError: HttpError = parseErrorBody(response)

            // Every branch goes through throwError, which always throws, so a failed response
            // never reaches the final return. For example, a 409 whose first error carries a code
            // and a title becomes a ClientError with those two values.
            when (response.code) {
                HTTP_UNAUTHORIZED -> throwError(
                    TimeoutError(
                        code = httpError.code,
                        message = httpError.title
                    )
                )

                HTTP_FORBIDDEN -> throwError(
                    ServerError(
                        code = httpError.code,
                        message = httpError.title
                    )
                )
                HTTP_CONFLICT -> throwError(
                    ClientError(
                        code = httpError.code,
                        message = httpError.title
                    )
                )
                HTTP_NOT_FOUND -> throwError(
                    ValidationError(
                        code = httpError.code,
                        message = httpError.title
                    )
                )
                HTTP_INTERNAL_ERROR -> throwError(
                    NetworkError(
                        code = httpError.code,
                        message = httpError.title
                    )
                )
                else -> throwError(
                    ApiException2(
                        code = httpError.code,
                        message = httpError.title
                    )
                )
            }
        }
        return response
    }

    /**
     * Logs the error before throwing it, so each mapped failure is recorded here whatever the
     * caller later does with the exception.
     */
    private fun throwError(error: ApiException2) {
        Logger.error(error)

        throw error
    }

    /**
     * Reads the body as a string, which consumes it. It decodes the string as a JSON:API Document
     * and keeps only the first entry of its errors list. A missing body, a JsonDataException, or a
     * document with no errors all end in the IOException at the bottom.
     */
    private fun parseErrorBody(response: Response): HttpError {
        response.body?.string()?.let { responseBody ->
            val adapterError = moshi.adapter(Document::class.java)
            val document = try {
                adapterError.fromJson(responseBody)
            } catch (e: JsonDataException) {
                null
            }
            document?.let {
                it.errors?.firstOrNull()?.let { error ->
                    Logger.info("API ERROR -> code: ${error.code}, Title: \"${error.title}")

                    return HttpError(
                        code = error.code,
                        title = error.title
                    )
                }
            }
        }

        throw IOException("Invalid error response body from Backend.")
    }
}
