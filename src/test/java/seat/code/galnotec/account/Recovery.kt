/*
 * Helpers that walk the recover-password screen, whose first fragment is a composer: its children
 * are first the e-mail entry and later the new-password form. Each step advances the main looper's
 * clock before clicking and waits for the fragment view it needs. Callers therefore go through
 * requestCode, newPasswordForm and then sendNewPassword.
 */
package seat.code.galnotec.account

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.recoverpassword2.NewPasswordFragment
import org.robolectric.Shadows.shadowOf
import seat.code.galnotec.R
import seat.code.galnotec.awaitMain
import java.time.Duration

/** Steps of the 'recover-password' screen, as the user takes them. */
object Recovery {

    /** The composer fragment that hosts the e-mail entry and then the new password form. */
    fun composer(screen: Activity): Fragment = (screen as FragmentActivity).supportFragmentManager.fragments.first()

    /** Types [email] and sends it; the screens ignore clicks within a second of their clock's start. */
    fun requestCode(screen: Activity, email: String) {
        // Advancing the paused main looper's clock by two seconds clears the one-second window
        // before the click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val entry = awaitMain { composer(screen).childFragmentManager.fragments.firstOrNull()?.view }
        entry.findViewById<EditText>(R.id.email_view).setText(email)
        entry.findViewById<Button>(R.id.send).performClick()
    }

    /** The new password form, once the e-mail step has passed. */
    fun newPasswordForm(screen: Activity): View = awaitMain {
        composer(screen).childFragmentManager.fragments.firstOrNull { it is NewPasswordFragment }?.view
    }

    fun sendNewPassword(form: View, code: String, password: String) {
        // The form has its own clock window, so the clock is advanced again before its click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        form.findViewById<EditText>(R.id.code_view).setText(code)
        form.findViewById<EditText>(R.id.new_password).setText(password)
        form.findViewById<Button>(R.id.send).performClick()
    }
}
