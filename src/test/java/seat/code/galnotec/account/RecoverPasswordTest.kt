/*
 * Follows password recovery from the sign-in screen through to a fresh sign-in. Robolectric
 * records the started recover-password route without launching it, so the test opens that recorded
 * intent itself. It then requests a code, reads the code from the backend, sets a new password and
 * signs in again through the sign-in route.
 */
package seat.code.galnotec.account

import android.content.Intent
import android.widget.Button
import app.session.usecase.CheckSessionStatusUseCase
import appdi.appDi
import backend.BackendServer
import org.kodein.di.direct
import org.kodein.di.instance
import result.Result
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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
import android.net.Uri

/**
 * "Forgot my password" on the sign-in screen opens 'recover-password'; the code the backend sent
 * and a new password replace the old one, and the user signs in with it.
 */
@RunWith(AppTestRunner::class)
class RecoverPasswordTest {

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
    fun newPasswordFromTheSentCodeSignsIn() {
        val email = "rita@example.com"
        Accounts.confirmedAccount(backend, email, "Secret123")
        val app = RuntimeEnvironment.getApplication()

        // The e-mail in the query prefills the sign-in form.
        val signIn = open(Intent(Intent.ACTION_VIEW, Uri.parse("galnotec://sign-in?email=$email")))
        signIn.findViewById<Button>(R.id.recover_password).performClick()
        val route = awaitMain { shadowOf(app).nextStartedActivity }
        assertEquals("galnotec://recover-password", route.dataString)

        val screen = open(route)
        Recovery.requestCode(screen, email)
        val form = Recovery.newPasswordForm(screen)
        val code = checkNotNull(backend.accounts.sentCode(email))
        Recovery.sendNewPassword(form, code, "NewSecret456")
        // takeIf keeps awaitMain polling until the screen is finishing, so the password change is
        // complete before the checks that follow.
        awaitMain { screen.isFinishing.takeIf { it } }

        // The old password no longer opens the account; the new one does.
        assertEquals(401, Accounts.post(backend, "/api/auth/commands", """{"data":{"type":"sign-in","id":"me",
            "attributes":{"email":"$email","password":"Secret123"}}}"""))
        // The returned intent is ignored; the call waits until sign-in opens the next screen, so
        // the session exists before the assertion.
        Accounts.signInThroughRoute(email, "NewSecret456")
        assertTrue(appDi().direct.instance<CheckSessionStatusUseCase>().checkSession() is Result.Success)
    }
}
