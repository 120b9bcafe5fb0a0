/*
 * Drives the sign-up screen through its deep link with one rule broken per test, then reads how
 * the screen answers: an error on a TextInputLayout, a visible terms error, or a DecisionDialog.
 * One BackendServer is started before the class and stopped after it, so every test sees the
 * accounts and codes left by the others. For that reason each test uses its own e-mail address.
 * signUp opens the screen and submits the form in one step, and error reads a layout's error text
 * on the main thread through awaitMain.
 */
package seat.code.galnotec.account

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.dialog.DecisionDialog
import backend.BackendServer
import com.google.android.material.textfield.TextInputLayout
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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

/** The checks of the sign-up form: e-mail repeated, strong password, terms accepted, e-mail not yet registered. */
@RunWith(AppTestRunner::class)
class SignUpErrorsTest {

    companion object {
        /**
         * Set in startBackend before any test runs; reading it earlier throws, because it is
         * lateinit.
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

    /**
     * repeat defaults to email and terms to true, so each test breaks only the one rule it names
     * and every other check passes.
     */
    private fun signUp(email: String, password: String, repeat: String = email, terms: Boolean = true): Activity =
        open(Intent(Intent.ACTION_VIEW, Uri.parse("galnotec://sign-up"))).also {
            SignUpForm.submit(it, email, password, repeat, terms)
        }

    /**
     * The lambda yields null while the layout has no error, so the text returned is the first
     * error the screen sets.
     */
    private fun error(screen: Activity, layout: Int) =
        awaitMain { screen.findViewById<TextInputLayout>(layout).error?.toString() }

    @Test
    fun repeatedEmailMustMatch() {
        val screen = signUp("mia@example.com", "Secret123", repeat = "mia@example.org")
        assertEquals("The e-mails don't match", error(screen, R.id.sign_up_confirm_email_layout))
    }

    @Test
    fun weakPasswordIsRefused() {
        // Eight characters with lower-case letters and digits but no upper-case letter, so only
        // the case rule fails.
        val screen = signUp("mia@example.com", "secret12")
        assertEquals("Use at least 8 characters, with upper and lower case letters and a number",
            error(screen, R.id.sign_up_password_layout))
    }

    @Test
    fun termsMustBeAccepted() {
        val screen = signUp("mia@example.com", "Secret123", terms = false)
        // takeIf yields null while the terms error is hidden, so this waits until the screen makes
        // it visible.
        awaitMain { screen.findViewById<View>(R.id.sign_up_terms_error).takeIf { it.visibility == View.VISIBLE } }
        // No confirmation code was sent for the address, so the unticked terms stopped the form
        // before it reached the backend.
        assertNull(backend.accounts.sentCode("mia@example.com"))
    }

    @Test
    fun registeredEmailOffersToLogIn() {
        Accounts.confirmedAccount(backend, "max@example.com", "Secret123")
        // The cast gives access to supportFragmentManager, which the dialog lookup below needs.
        val screen = signUp("max@example.com", "Other1234") as FragmentActivity

        awaitMain {
            // The dialog is looked for in the child fragment manager of the screen's first
            // fragment, not in the activity's own manager.
            screen.supportFragmentManager.fragments.first().childFragmentManager.fragments.firstOrNull { it is DecisionDialog }
        }
        // No other screen was started, so a registered address does not lead on to the code step.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
    }
}
