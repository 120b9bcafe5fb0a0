/*
 * Fills every field of the sign-up screen as a user would and taps its save button; both sign-up
 * test classes call it. The country spinner fills asynchronously, so it has to be waited for
 * before a selection. The main looper's clock is moved on before the tap, because of the screen's
 * tap guard.
 */
package seat.code.galnotec.account

import android.app.Activity
import android.os.Looper
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.Spinner
import org.robolectric.Shadows.shadowOf
import seat.code.galnotec.R
import seat.code.galnotec.awaitMain
import java.time.Duration

/** The sign-up form, filled in as the user would. */
object SignUpForm {

    /** Fills the form of [screen] (first country code, a phone number) and taps Sign up. */
    fun submit(screen: Activity, email: String, password: String, repeat: String = email, terms: Boolean = true) {
        val countryCode = screen.findViewById<Spinner>(R.id.sign_up_country_code)
        // Waiting for at least two entries makes index 1 valid for the selection below.
        awaitMain { countryCode.adapter?.takeIf { it.count > 1 } }
        countryCode.setSelection(1)
        screen.findViewById<EditText>(R.id.sign_up_email).setText(email)
        screen.findViewById<EditText>(R.id.sign_up_confirm_email).setText(repeat)
        screen.findViewById<EditText>(R.id.sign_up_password).setText(password)
        screen.findViewById<EditText>(R.id.sign_up_phone).setText("600123123")
        screen.findViewById<CheckBox>(R.id.sign_up_terms_check).isChecked = terms
        // Privacy is always ticked, so terms is the only checkbox a caller can leave empty.
        screen.findViewById<CheckBox>(R.id.sign_up_privacy_check).isChecked = true
        // The screen ignores taps within a second of the start of its clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        screen.findViewById<Button>(R.id.sign_up_save).performClick()
    }
}
