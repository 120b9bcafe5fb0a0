/*
 * Runs the successful path of the personal data form from sign-in to the next step. It fills every
 * field with Registration.fillProfile, saves, and then checks the route the app moves to. It also
 * checks the profile the backend now returns through the app's own ProfileApi.
 */
package seat.code.galnotec.registration

import android.view.View
import android.widget.TextView
import appdi.appDi
import backend.BackendServer
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import seat.code.galnotec.AppTestRunner
import seat.code.galnotec.Backend
import seat.code.galnotec.R
import seat.code.galnotec.api.profile.ProfileApi
import seat.code.galnotec.awaitMain

/** After sign-in the personal data form is filled in and saved; the profile exists and documents come next. */
@RunWith(AppTestRunner::class)
class CreateProfileTest {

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
    fun savedProfileLeadsToDocuments() {
        val (_, form) = Registration.createProfileForm(backend, "eva@example.com")
        Registration.fillProfile(form)
        // The name field is on screen before saving, so the test is filling the personal data form
        // and not some other state of the screen.
        assertEquals(View.VISIBLE, form.requireView().findViewById<View>(R.id.name_layout).visibility)

        form.requireView().findViewById<TextView>(R.id.save).performClick()

        // The save leads to the documents route, read from the application's queue of started
        // activities.
        val next = awaitMain { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
        assertEquals("galnotec://documents", next.dataString)
        val profile = appDi().direct.instance<ProfileApi>().get()
        assertEquals("Eva", profile.name)
        // fillProfile picks year 1990, month 4 and day 10, with the month counted from 0. Month 4
        // is therefore May, which the backend stores as 1990-05-10.
        assertEquals("1990-05-10", profile.birthDate)
    }
}
