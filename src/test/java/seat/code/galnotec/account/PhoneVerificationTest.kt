/*
 * Drives the phone-verification deep link against the in-memory test backend. It registers an
 * account over HTTP and reads the code the backend recorded. It opens the screen with the password
 * as an intent extra rather than in the URI, types a wrong code and waits for the error dialog. It
 * then presses resend, waits for a different code and types it, expecting the create-profile route
 * to start.
 */
package seat.code.galnotec.account

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.widget.Button
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import app.dialog.ActionDialogFragment
import backend.BackendServer
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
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
import java.time.Duration

/** The 'phone-verification' route; a wrong code is refused, a resent code confirms and signs in. */
@RunWith(AppTestRunner::class)
class PhoneVerificationTest {

    companion object {
        /**
         * Started once in startBackend before any test runs and shared by every test of the class,
         * so accounts created here stay until stopBackend.
         */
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
    fun resentCodeConfirmsTheAccountAndSignsIn() {
        val email = "eva@example.com"
        assertEquals(201, Accounts.post(backend, "/api/users", """{"data":{"type":"users","attributes":{"email":"$email",
            "password":"Secret123","termsAndConditionsAccepted":true,"privacyAccepted":true}}}"""))
        // The code the backend holds after sign-up; checkNotNull fails the test at once if the
        // backend recorded none.
        val firstCode = checkNotNull(backend.accounts.sentCode(email))
        val app = RuntimeEnvironment.getApplication()
        val screen = open(Intent(Intent.ACTION_VIEW,
            Uri.parse("galnotec://phone-verification?email=$email&sendCodeOnLaunch=false")).putExtra("pwd", "Secret123")) as FragmentActivity
        val code = screen.findViewById<EditText>(R.id.code)

        // Always types a code that differs from the one sent: if the sent code is 111111, 222222
        // is typed, and 111111 otherwise. No submit button is pressed, so the test relies on the
        // typed text alone to start the check.
        code.setText(if (firstCode == "111111") "222222" else "111111")
        awaitMain {
            screen.supportFragmentManager.fragments.first().childFragmentManager.fragments.firstOrNull { it is ActionDialogFragment }
        }
        // A refused code must not navigate anywhere.
        assertNull(shadowOf(app).nextStartedActivity)

        // The screen ignores clicks within a second of the start of its clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        screen.findViewById<Button>(R.id.resend_code).performClick()
        // Waits until the backend holds a code different from the first one, which is what the
        // resend click should cause.
        val resent = awaitMain { backend.accounts.sentCode(email)?.takeIf { it != firstCode } }
        assertNotEquals(firstCode, resent)
        code.setText(resent)

        // Typing the new code is expected to confirm the account, sign in and open create-profile.
        assertEquals("galnotec://create-profile", awaitMain { shadowOf(app).nextStartedActivity }.dataString)
    }
}
