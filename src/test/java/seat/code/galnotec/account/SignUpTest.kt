/*
 * Starts at the sign-in chooser, taps sign up, opens the activity that tap started and submits the
 * form. It then checks the intent that follows: the phone-verification route carries the e-mail as
 * a query parameter, while the password travels only as an intent extra. Finally it confirms the
 * account directly through the backend's API with the recorded code and signs in through the
 * route, expecting create-profile.
 */
package seat.code.galnotec.account

import android.content.Intent
import android.net.Uri
import android.widget.Button
import backend.BackendServer
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import seat.code.galnotec.AppTestRunner
import seat.code.galnotec.Backend
import seat.code.galnotec.R
import seat.code.galnotec.awaitMain
import seat.code.galnotec.open

/** Sign up from the sign-in chooser; the e-mail code screen follows and the new account works. */
@RunWith(AppTestRunner::class)
class SignUpTest {

    companion object {
        private lateinit var backend: BackendServer

        @JvmStatic
        @BeforeClass
        fun startBackend() {
            backend = Backend.start()
        }

        @JvmStatic
        @AfterClass
        fun stopBackend() = backend.stop()
    }

    @Test
    fun signUpLeadsToTheEmailCodeAndCreatesTheAccount() {
        val app = RuntimeEnvironment.getApplication()
        open(Intent(Intent.ACTION_VIEW, Uri.parse("galnotec://sign-in-chooser"))).findViewById<Button>(R.id.sign_up).performClick()
        // Robolectric only records the intents that startActivity receives, so each started screen
        // has to be opened by hand from nextStartedActivity.
        val screen = open(awaitMain { shadowOf(app).nextStartedActivity })

        SignUpForm.submit(screen, "lia@example.com", "Secret123")

        val started = awaitMain { shadowOf(app).nextStartedActivity }
        val next = started.data
        assertEquals("phone-verification", next.host)
        assertEquals("lia@example.com", next.getQueryParameter("email"))
        // The password must never appear in the URI; the assertion below finds it in the extras
        // instead.
        assertEquals(null, next.getQueryParameter("pwd"))
        assertEquals("Secret123", started.getStringExtra("pwd"))
        val code = checkNotNull(backend.accounts.sentCode("lia@example.com"))
        // Confirms over HTTP instead of through the code screen; without this step the backend
        // this test runs against answers sign-in with a 403 for an unconfirmed account.
        assertEquals(204, Accounts.post(backend, "/api/auth/commands", """{"data":{"type":"confirm-sign-up","id":"me",
            "attributes":{"email":"lia@example.com","confirmationCode":"$code"}}}"""))
        assertEquals("galnotec://create-profile", Accounts.signInThroughRoute("lia@example.com", "Secret123").dataString)
    }
}
