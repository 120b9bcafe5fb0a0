/*
 * Shared steps for the edit-form tests. They reach a form from the profile screen, wait for its
 * fields to load, press save past its guard, and read the backend through the app's own
 * ProfileApi. Callers must sign in and create a profile first, because openFromProfile needs the
 * content child and field waits for loaded values. The helpers wait on the main looper where
 * needed, so tests can call them one after another.
 */
package seat.code.galnotec.profile

import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import appdi.appDi
import org.junit.Assert.assertEquals
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import seat.code.galnotec.R
import seat.code.galnotec.api.profile.ProfileApi
import seat.code.galnotec.api.profile.model.ProfileApiModel
import seat.code.galnotec.awaitMain
import seat.code.galnotec.open
import seat.code.galnotec.profile.view.ProfileContentFragment
import java.time.Duration

/** The way from the profile screen to its edit forms. */
object ProfileEdits {

    /** Taps [editButton] on the profile screen and opens the [route] it starts; the form's fragment. */
    fun openFromProfile(editButton: Int, route: String): Fragment {
        // Waits for the profile to load, because the edit buttons live in the content child.
        val content = Profiles.shownChild(Profiles.openProfile(), ProfileContentFragment::class.java)
        content.requireView().findViewById<View>(editButton).performClick()
        val next = awaitMain { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
        // The started intent's URI host names the form route, for example edit-profile.
        assertEquals(route, next.data?.host)
        // single() requires the form activity to hold exactly one fragment, the form itself.
        return (open(next) as FragmentActivity).supportFragmentManager.fragments.single()
    }

    /** The form's field [id] once the loaded profile has filled it with [value]. */
    fun field(form: Fragment, id: Int, value: String): EditText = awaitMain {
        form.requireView().findViewById<EditText>(id).takeIf { it.text.toString() == value }
    }

    /** Taps Save once the one-second guard against double taps has passed. */
    fun save(form: Fragment) {
        // Advances the main looper's clock by two seconds, past the one-second guard, so the tap
        // is not taken as a double tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        form.requireView().findViewById<View>(R.id.action_button).performClick()
    }

    /** The signed-in user's profile as the backend now holds it. */
    fun backendProfile(): ProfileApiModel = appDi().direct.instance<ProfileApi>().get()
}
