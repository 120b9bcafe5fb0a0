/*
 * Drives the test backend's account endpoints with plain HTTP calls, and drives the sign-in screen
 * through its deep link. post is the shared building block: the other helpers and the tests read
 * its status code to assert outcomes.
 */
package seat.code.galnotec.account

import android.content.Intent
import android.net.Uri
import android.widget.Button
import android.widget.EditText
import backend.BackendServer
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import seat.code.galnotec.R
import seat.code.galnotec.awaitMain
import seat.code.galnotec.open
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/** Account set-up through the backend stand-in's own endpoints, as the app's sign-up would do it. */
object Accounts {
    private val client = OkHttpClient()
    private val json = "application/vnd.api+json".toMediaType()

    /**
     * A leading slash is dropped before the path is appended to baseUrl, so "/api/users" and
     * "api/users" give the same URL; the call blocks, and use closes the response after its code
     * is read.
     */
    fun post(backend: BackendServer, path: String, body: String): Int =
        client.newCall(Request.Builder().url(backend.baseUrl + path.removePrefix("/")).post(body.toRequestBody(json)).build())
            .execute().use { it.code }

    /** Signs up [email] and confirms it with the code the backend sent. */
    fun confirmedAccount(backend: BackendServer, email: String, password: String) {
        // check throws IllegalStateException if sign-up does not answer 201 or confirmation does
        // not answer 204, and checkNotNull throws if no code was recorded for the e-mail.
        check(post(backend, "/api/users", """{"data":{"type":"users","attributes":{"email":"$email","password":"$password",
            "termsAndConditionsAccepted":true,"privacyAccepted":true}}}""") == 201)
        val code = checkNotNull(backend.accounts.sentCode(email))
        check(post(backend, "/api/auth/commands", """{"data":{"type":"confirm-sign-up","id":"me",
            "attributes":{"email":"$email","confirmationCode":"$code"}}}""") == 204)
    }

    /** Signs in through the 'sign-in' route, as the user would, and waits for the next screen. */
    fun signInThroughRoute(email: String, password: String): Intent {
        val screen = open(Intent(Intent.ACTION_VIEW, Uri.parse("galnotec://sign-in?email=$email")))
        screen.findViewById<EditText>(R.id.password).setText(password)
        screen.findViewById<Button>(R.id.login).performClick()
        // nextStartedActivity hands back each recorded start only once, so the wait ends when the
        // login leads to a new screen.
        return awaitMain { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
    }
}
