/*
 * Drives the recover-password screen into its failure cases against one backend shared by all
 * tests. Each test uses its own e-mail, so the accounts from one test do not affect another. After
 * each failure it checks both the screen, which stays open, and the backend, by trying to sign in
 * with the password in question.
 */
package seat.code.galnotec.account

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import app.dialog.ActionDialogFragment
import app.recoverpassword2.NewPasswordFragment
import backend.BackendServer
import com.google.android.material.textfield.TextInputLayout
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import seat.code.galnotec.AppTestRunner
import seat.code.galnotec.Backend
import seat.code.galnotec.R
import seat.code.galnotec.awaitMain
import seat.code.galnotec.open

/** Error paths: a weak new password and a wrong code keep the old password; an unknown e-mail gets no code. */
@RunWith(AppTestRunner::class)
class RecoverPasswordErrorsTest {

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

    private fun recoverPassword() = open(Intent(Intent.ACTION_VIEW, Uri.parse("galnotec://recover-password")))

    /**
     * Returns the HTTP status of a direct sign-in: the tests expect 200 when the password matches
     * and 401 when it does not.
     */
    private fun signInStatus(email: String, password: String) = Accounts.post(backend, "/api/auth/commands",
        """{"data":{"type":"sign-in","id":"me","attributes":{"email":"$email","password":"$password"}}}""")

    private fun dialogTitle(fragment: Fragment): String {
        // Waits for an ActionDialogFragment among the fragment's children and reads its title from
        // the "extra:Title" argument; checkNotNull fails if the title is absent.
        val dialog = awaitMain { fragment.childFragmentManager.fragments.firstOrNull { it is ActionDialogFragment } }
        return checkNotNull(dialog.arguments?.getString("extra:Title"))
    }

    @Test
    fun weakPasswordIsRefusedOnTheForm() {
        val email = "weak@example.com"
        Accounts.confirmedAccount(backend, email, "Secret123")
        val screen = recoverPassword()
        Recovery.requestCode(screen, email)
        val form = Recovery.newPasswordForm(screen)
        // weakpass has eight characters but no digit and no upper-case letter, so it meets the
        // length and still fails the rule.
        Recovery.sendNewPassword(form, checkNotNull(backend.accounts.sentCode(email)), "weakpass")

        val error = awaitMain { form.findViewById<TextInputLayout>(R.id.password_layout).error?.toString() }
        assertEquals("At least 8 characters, with a digit, a lower-case and an upper-case letter", error)
        assertFalse(screen.isFinishing)
        // The 401 shows that the weak password was never stored.
        assertEquals(401, signInStatus(email, "weakpass"))
    }

    @Test
    fun wrongCodeIsRefusedByTheBackend() {
        val email = "code@example.com"
        Accounts.confirmedAccount(backend, email, "Secret123")
        val screen = recoverPassword()
        Recovery.requestCode(screen, email)
        val form = Recovery.newPasswordForm(screen)
        val sent = checkNotNull(backend.accounts.sentCode(email))
        // Whichever of the two codes differs from the sent one is typed, so the code is always
        // wrong.
        Recovery.sendNewPassword(form, if (sent == "111111") "222222" else "111111", "NewSecret456")

        val newPassword = Recovery.composer(screen).childFragmentManager.fragments.first { it is NewPasswordFragment }
        assertEquals("Wrong code", dialogTitle(newPassword))
        assertFalse(screen.isFinishing)
        assertEquals(401, signInStatus(email, "NewSecret456"))
        // The 200 for the old password shows that the failed attempt left it in place.
        assertEquals(200, signInStatus(email, "Secret123"))
    }

    @Test
    fun unknownEmailGetsNoCode() {
        val screen = recoverPassword()
        Recovery.requestCode(screen, "nobody@example.com")

        val entry = Recovery.composer(screen).childFragmentManager.fragments.first()
        assertEquals("This account does not exist", dialogTitle(entry))
        // The e-mail step was never passed, so no new-password form was added.
        assertFalse(Recovery.composer(screen).childFragmentManager.fragments.any { it is NewPasswordFragment })
    }
}
