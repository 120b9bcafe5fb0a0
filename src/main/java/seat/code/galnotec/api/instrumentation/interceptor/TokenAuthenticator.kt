/*
 * Handles 401 responses by exchanging the stored refresh token for a new access token and then
 * retrying the original request with it. The refresh is a separate POST through the injected
 * client, authorised with the configuration's open token and carrying a JSON:API body with the
 * refresh token. A new token is saved to the session before the retry request is built. A 403 from
 * the refresh clears the session and the offline preferences. Every other outcome returns null, so
 * OkHttp gives up and hands the 401 to the caller.
 */
package seat.code.galnotec.api.instrumentation.interceptor

import com.squareup.moshi.Moshi
import app.config3.requireConfiguration
import logging.Logger
import moe.banana.jsonapi2.Document
import moe.banana.jsonapi2.ObjectDocument
import okhttp3.Authenticator
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.Route
import app.preferences2.OfflinePreferences
import app.preferences2.SessionStorage
import seat.code.galnotec.api.auth.model.RefreshTokenApiModel
import seat.code.galnotec.api.auth.model.RefreshTokenResponseApiModel
import java.net.HttpURLConnection.HTTP_FORBIDDEN
import java.net.HttpURLConnection.HTTP_UNAUTHORIZED

/**
 * This authenticator is the responsible of refreshing the token if it needs to be renewed.
 * If the refresh call is rejected as forbidden, it deletes the user session and offline preferences.
 */
class TokenAuthenticator(
    private val sessionPreferences: SessionStorage,
    private val offlinePreferences: OfflinePreferences,
    private val moshi: Moshi,
    private val client: OkHttpClient
) : Authenticator {

    private val contentType: MediaType? = "application/vnd.api+json".toMediaTypeOrNull()
    /**
     * Built once when the authenticator is constructed, so the configuration must already be
     * available then, and later changes to the host are not picked up.
     */
    private val refreshTokenUrl = "${requireConfiguration().BACKEND_HOST}/api/auth/commands"

    override fun authenticate(route: Route?, response: Response): Request? {
        val isStatusCodeUnauthorized = response.code == HTTP_UNAUTHORIZED

        // Only a 401 from a user who holds a non-empty refresh token triggers a refresh. Any other
        // status, or a 401 without a refresh token, returns null at once.
        return if (isStatusCodeUnauthorized && isUserAuthorized()) {
            unauthorized(response)
        } else {
            null
        }
    }

    private fun unauthorized(response: Response): Request? {
        val refreshTokenResponse = refreshToken()

        return if (refreshTokenResponse?.isSuccessful == true) {
            val newAuthorizationToken =
                refreshTokenResponse?.let { getNewAuthorizationToken(it) }
            successfulRefreshToken(response, newAuthorizationToken)
        } else {
            // Lands here when the refresh call threw (a null response) or returned any non-2xx
            // status. The response is closed after its code has been inspected, which releases its
            // connection.
            failedRefreshToken(refreshTokenResponse).also { refreshTokenResponse?.close() }
        }
    }

    private fun successfulRefreshToken(
        originalResponse: Response,
        newAuthorizationToken: String?
    ): Request? {
        // A 2xx refresh whose body yields no usable token gives up without touching the session.
        if (newAuthorizationToken.isNullOrEmpty()) {
            Logger.debug("TokenAuthenticator - AccessToken is null or empty")
            return null
        }
        saveAuthorizationToken(newAuthorizationToken)
        return refreshRequest(originalResponse, newAuthorizationToken)
    }

    private fun failedRefreshToken(refreshTokenResponse: Response?): Request? {
        if (refreshTokenResponse?.code == HTTP_FORBIDDEN) {
            removeSession()
            removeOfflinePreferences()
            Logger.debug("TokenAuthenticator - Session deleted")
        } else {
            Logger.debug("TokenAuthenticator - RefreshToken response failed (is not HTTP_FORBIDDEN = 403)")
        }
        return null
    }

    /**
     * header replaces any Authorization header the original request carried instead of adding a
     * second one.
     */
    private fun refreshRequest(originalResponse: Response, newAuthorizationToken: String?): Request? {
        return newAuthorizationToken?.let {
            originalResponse.request.newBuilder()
                .header("Authorization", "$BEARER $newAuthorizationToken")
                .build()
        }
    }

    /**
     * Any Throwable from building or executing the call is logged and turned into null, which
     * unauthorized treats as a failed refresh.
     */
    private fun refreshToken(): Response? {
        return try {
            Request.Builder()
                .addHeader("Authorization", "$BEARER ${requireConfiguration().OPEN_ACCESS_TOKEN}")
                .addHeader(HEADER_ACCEPT_VERSION, VALUE_ACCEPT_VERSION)
                .url(refreshTokenUrl)
                .post(getRefreshTokenRequestBody())
                .build()
                .let {
                    client.newCall(it).execute()
                }
        } catch (e: Throwable) {
            Logger.debug("TokenAuthenticator - Refresh token call has failed. Error: $e")
            null
        }
    }

    /**
     * body.string() reads and closes the body. Parse failures are logged and give null rather than
     * propagating out of authenticate.
     */
    private fun getNewAuthorizationToken(tokenResponse: Response): String? {
        return try {
            tokenResponse.body?.string()?.let {
                map(it)?.accessToken
            }
        } catch (e: Throwable) {
            Logger.debug("TokenAuthenticator - Parsing new access token response error. Error: $e")
            null
        }
    }

    private fun getRefreshTokenRequestBody(): RequestBody {
        val document = ObjectDocument<RefreshTokenApiModel>()
        document.set(RefreshTokenApiModel(getRefreshToken()))

        return moshi.adapter(ObjectDocument::class.java).toJson(document).toRequestBody(contentType)
    }

    private fun getRefreshToken(): String {
        return try {
            sessionPreferences.getRefreshToken() ?: ""
        } catch (bes: SecurityException) {
            ""
        }
    }

    /**
     * A SecurityException while reading the session counts as not authorised, so no refresh is
     * attempted.
     */
    private fun isUserAuthorized(): Boolean {
        return try {
            val refreshToken = sessionPreferences.getRefreshToken()
            refreshToken != null && refreshToken.isNotEmpty()
        } catch (bes: SecurityException) {
            false
        }
    }

    private fun saveAuthorizationToken(token: String) = sessionPreferences.setAccessToken(token)

    private fun removeSession() = sessionPreferences.clearSession()

    private fun removeOfflinePreferences() = offlinePreferences.clear()

    /**
     * Decodes the body as a generic Document, then reads it as a single-object document whose
     * primary data holds the access token.
     */
    private fun map(json: String): RefreshTokenResponseApiModel? {
        val adapter = moshi.adapter(Document::class.java)
        return adapter.fromJson(json)?.asObjectDocument<RefreshTokenResponseApiModel>()?.get()
    }

    companion object {
        private const val HEADER_ACCEPT_VERSION = "Accept-Version"
        private const val VALUE_ACCEPT_VERSION = "v2"
        private const val BEARER = "Bearer"
        private const val TAG = "TokenAuthenticator"
    }
}
