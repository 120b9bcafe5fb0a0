/*
 * Checks the sign-in screen's refusals against one backend shared by the class. signIn opens the
 * route without a prefilled e-mail, fills both fields and clicks login. The field checks are read
 * from the e-mail layout's error text, and a wrong password shows up as an error dialog with no
 * new screen started.
 */
package seat.code.galnotec.account

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.widget.Button
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import app.dialog.ActionDialogFragment
import backend.BackendServer
import com.google.android.material.textfield.TextInputLayout
import org.junit.AfterClass
import org.junit.Assert.assertEquals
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

/** The checks of the sign-in screen: e-mail required and well-formed, and a wrong password refused. */
@RunWith(AppTestRunner::class)
class SignInErrorsTest {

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

    private fun signIn(email: String, password: String): Activity {
        val screen = open(Intent(Intent.ACTION_VIEW, Uri.parse("galnotec://sign-in")))
        screen.findViewById<EditText>(R.id.email).setText(email)
        screen.findViewById<EditText>(R.id.password).setText(password)
        screen.findViewById<Button>(R.id.login).performClick()
        return screen
    }

    /**
     * Polls until the layout shows an error, then returns that error as text.
     */
    private fun emailError(screen: Activity) =
        awaitMain { screen.findViewById<TextInputLayout>(R.id.email_input_layout).error?.toString() }

    @Test
    fun emptyEmailIsRequired() {
        assertEquals("Enter your e-mail", emailError(signIn("", "Secret123")))
    }

    @Test
    fun malformedEmailIsRefused() {
        // The address has no @ sign, so the format check fails.
        assertEquals("This e-mail is not valid", emailError(signIn("ana.example.com", "Secret123")))
    }

    @Test
    fun wrongPasswordShowsTheCredentialsDialog() {
        // The field tests create no account; this one needs a confirmed account so that only the
        // password is wrong.
        Accounts.confirmedAccount(backend, "bob@example.com", "Secret123")
        val screen = signIn("bob@example.com", "Wrong1234") as FragmentActivity

        // The dialog sits among the first fragment's children; the ?. chain returns null while the
        // fragments are not yet there, so the poll keeps going.
        awaitMain {
            screen.supportFragmentManager.fragments.firstOrNull()?.childFragmentManager?.fragments
                ?.firstOrNull { it is ActionDialogFragment }
        }
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
    }
}
