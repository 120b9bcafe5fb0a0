/*
 * Card-screen helpers built on Profiles, for use once a rider is signed in. openFromProfile goes
 * from the profile screen to the card screen by tapping the RFID row and launching the activity
 * that the app then asked to start. shown picks a child fragment of that screen. profileCardNumber
 * opens the profile anew each time so that it reads the current state.
 */
package seat.code.galnotec.card

import android.content.Intent
import android.widget.Button
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import seat.code.galnotec.R
import seat.code.galnotec.awaitMain
import seat.code.galnotec.main.tap
import seat.code.galnotec.open
import seat.code.galnotec.profile.Profiles
import seat.code.galnotec.profile.view.ProfileContentFragment

/** The way to the card screen: the profile screen's RFID row, and what the card screen shows. */
object Cards {

    /** Opens the profile, taps its RFID row and opens the 'card' route it asks for. */
    fun openFromProfile(): FragmentActivity {
        val profile = Profiles.openProfile()
        val content = Profiles.shownChild(profile, ProfileContentFragment::class.java).requireView()
        tap(content.findViewById<Button>(R.id.profile_edit_card))
        // Robolectric records a requested activity start without launching it; awaitMain waits for
        // the recorded intent, and open launches it.
        val intent: Intent = awaitMain { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
        return open(intent) as FragmentActivity
    }

    /** The card screen's child of [type] once its view is there. */
    fun <T : Fragment> shown(screen: FragmentActivity, type: Class<T>): T = Profiles.shownChild(screen, type)

    /** The RFID number the profile screen shows, once loaded. */
    fun profileCardNumber(): String {
        // A fresh profile screen each call, so the number read reflects any link or unlink done
        // since the last read.
        val content = Profiles.shownChild(Profiles.openProfile(), ProfileContentFragment::class.java).requireView()
        return content.findViewById<android.widget.TextView>(R.id.profile_card).text.toString()
    }
}
