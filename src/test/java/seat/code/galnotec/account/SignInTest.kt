/*
 * Signs a confirmed account in through the sign-in deep link and checks where the app goes next.
 * The e-mail from the link's query must be prefilled. After the password is typed and login is
 * clicked, the next recorded start must be the create-profile route, because this account has no
 * profile yet.
 */
package seat.code.galnotec.account

import android.content.Intent
import android.net.Uri
import android.widget.Button
import android.widget.EditText
import backend.BackendServer
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import seat.code.galnotec.AppTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import seat.code.galnotec.Backend
import seat.code.galnotec.R
import seat.code.galnotec.awaitMain
import seat.code.galnotec.open

/** The 'sign-in' route, a confirmed account without a profile goes on to create its profile. */
@RunWith(AppTestRunner::class)
class SignInTest {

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
    fun signedInUserWithoutProfileGoesToCreateProfile() {
        // The account is created through the backend's endpoints only, so it has no profile.
        Accounts.confirmedAccount(backend, "ana@example.com", "Secret123")
        val app = RuntimeEnvironment.getApplication()
        val screen = open(Intent(Intent.ACTION_VIEW, Uri.parse("galnotec://sign-in?email=ana@example.com")))

        assertEquals("ana@example.com", screen.findViewById<EditText>(R.id.email).text.toString())
        screen.findViewById<EditText>(R.id.password).setText("Secret123")
        screen.findViewById<Button>(R.id.login).performClick()

        // Waits on the recorded started intents, because Robolectric records the route without
        // launching it.
        val next = awaitMain { shadowOf(app).nextStartedActivity }
        assertEquals("galnotec://create-profile", next.dataString)
    }
}
