package seat.code.galnotec.api.instrumentation.interceptor

import app.config3.requireConfiguration
import okhttp3.Interceptor
import okhttp3.Response
import app.preferences2.SessionStorage

/**
 * This interceptor adds the authorization header, including the user's token
 * or, when there is none, the configuration's access token.
 */
class AuthInterceptor(private val sessionPreferences: SessionStorage) : Interceptor {

    /**
     * Use [sessionPreferences] to add authorization header to [Request].
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        var userAccessToken = getUserAccessToken()
        val isUnexistingToken = userAccessToken == UNEXISTING_ACCESS_TOKEN

        // When no user token can be read, the request still goes out with the configuration's
        // access token, so the header is always present.
        if (isUnexistingToken) {
            userAccessToken = requireConfiguration().OPEN_ACCESS_TOKEN
        }

        val requestWithAuthorization =
            chain.request().newBuilder()
                .addHeader(HEADER_AUTHORIZATION, "$BEARER $userAccessToken")
                .build()

        return chain.proceed(requestWithAuthorization)
    }

    /**
     * This function tries to get user access token from [SessionStorage],
     * returning [UNEXISTING_ACCESS_TOKEN] if there is none
     * or if the [SecurityException] is thrown.
     */
    private fun getUserAccessToken(): String =
        try {
            // A SecurityException from the storage is treated the same as a missing token, so
            // reading the session never fails the request.
            sessionPreferences.getAccessToken() ?: UNEXISTING_ACCESS_TOKEN
        } catch (bes: SecurityException) {
            UNEXISTING_ACCESS_TOKEN
        }

    companion object {
        /**
         * Constant to add authorization header.
         */
        const val HEADER_AUTHORIZATION = "Authorization"

        /**
         * Token type to add in front of the real token in the authorization header.
         */
        const val BEARER = "Bearer"

        /**
         * Marker used when the token can't be retrieved from [SessionStorage];
         * it is replaced by the configuration's access token.
         */
        private const val UNEXISTING_ACCESS_TOKEN = "unexisting_access_token"
    }
}
