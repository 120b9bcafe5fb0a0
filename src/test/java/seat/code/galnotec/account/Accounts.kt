package seat.code.galnotec.account

import backend.BackendServer
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/** Account set-up through the backend stand-in's own endpoints, as the app's sign-up would do it. */
object Accounts {
    private val client = OkHttpClient()
    private val json = "application/vnd.api+json".toMediaType()

    fun post(backend: BackendServer, path: String, body: String): Int =
        client.newCall(Request.Builder().url(backend.baseUrl + path.removePrefix("/")).post(body.toRequestBody(json)).build())
            .execute().use { it.code }

    /** Signs up [email] and confirms it with the code the backend sent. */
    fun confirmedAccount(backend: BackendServer, email: String, password: String) {
        check(post(backend, "/api/users", """{"data":{"type":"users","attributes":{"email":"$email","password":"$password",
            "termsAndConditionsAccepted":true,"privacyAccepted":true}}}""") == 201)
        val code = checkNotNull(backend.accounts.sentCode(email))
        check(post(backend, "/api/auth/commands", """{"data":{"type":"confirm-sign-up","id":"me",
            "attributes":{"email":"$email","confirmationCode":"$code"}}}""") == 204)
    }
}
