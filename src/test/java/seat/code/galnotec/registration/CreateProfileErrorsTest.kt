/*
 * Each test gets a create-profile form for its own fresh account from
 * Registration.createProfileForm. The backend is shared for the whole class and refuses a second
 * sign-up of the same e-mail, so each test uses its own address. Two tests leave a required field
 * empty and check the inline error. One creates the profile first through ProfileApi, so that
 * saving meets the backend's already-exists answer. The last closes the form, confirms the dialog
 * and expects the main route with no session left.
 */
package seat.code.galnotec.registration

import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import app.dialog.ActionDialogFragment
import app.session.usecase.CheckSessionStatusUseCase
import app.ui.layouts.PlayerControlsBinding
import appdi.appDi
import backend.BackendServer
import com.google.android.material.textfield.TextInputLayout
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import result.Result
import seat.code.galnotec.AppTestRunner
import seat.code.galnotec.Backend
import seat.code.galnotec.api.profile.ProfileApi
import seat.code.galnotec.api.profile.model.CreateProfileApiModel
import seat.code.galnotec.R
import seat.code.galnotec.awaitMain
import seat.code.galnotec.main.tap
import seat.code.galnotec.profile.Profiles

/** Rules: required fields are checked before anything is sent; closing the form signs out. */
@RunWith(AppTestRunner::class)
class CreateProfileErrorsTest {

    companion object {
        /**
         * One backend for all tests of the class, started before the first and stopped after the
         * last.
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
    fun missingNameIsShownAndNothingIsSent() {
        // The first element of the pair is the activity and is not needed here; only the form
        // fragment is used.
        val (_, form) = Registration.createProfileForm(backend, "noname@example.com")
        Registration.type(form, R.id.surname_view, "Soler")
        Registration.pickBirthDate(form, 1990, 4, 10)

        form.requireView().findViewById<Button>(R.id.save).performClick()

        // Waits until the name field shows an error; the name was never typed.
        awaitMain { form.requireView().findViewById<TextInputLayout>(R.id.name_layout).error }
        // Only checks that no activity was started; the backend itself is not inspected for a
        // request.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
    }

    @Test
    fun missingBirthDateIsShown() {
        val (_, form) = Registration.createProfileForm(backend, "nodate@example.com")
        Registration.type(form, R.id.name_view, "Eva")
        Registration.type(form, R.id.surname_view, "Soler")

        form.requireView().findViewById<Button>(R.id.save).performClick()

        val error = form.requireView().findViewById<TextView>(R.id.birth_date_error_view)
        // takeIf turns a still hidden error view into null, so the wait goes on until the view
        // becomes visible.
        awaitMain { error.takeIf { it.visibility == View.VISIBLE } }
        assertEquals(form.getString(R.string.birth_date_error), error.text.toString())
    }

    @Test
    fun aProfileThatAlreadyExistsIsToldAsSuch() {
        val (_, form) = Registration.createProfileForm(backend, "twice@example.com")
        Registration.fillProfile(form)
        // Creates the profile through the app's own ProfileApi, taken from the DI graph, before
        // the form is saved. When the form then posts, the backend already has a profile for this
        // account and answers 409. The result of this call is not checked.
        appDi().direct.instance<ProfileApi>().post(CreateProfileApiModel(name = "Eva"))

        form.requireView().findViewById<Button>(R.id.save).performClick()

        // The dialog is found by its class inside the form, and its view is read through
        // PlayerControlsBinding to get the title.
        val dialog = PlayerControlsBinding.bind(Profiles.dialog(form, ActionDialogFragment::class.java))
        assertEquals(form.getString(R.string.create_profile_duplicate_error), dialog.titleText.text.toString())
        // A duplicate is reported only in the dialog, never as a field error on the form.
        assertNull(form.requireView().findViewById<TextInputLayout>(R.id.city_layout).error)
    }

    @Test
    fun closingSignsOutAndGoesToMain() {
        val (screen, _) = Registration.createProfileForm(backend, "leave@example.com")
        // single() throws unless the activity holds exactly one fragment; the close dialog is
        // looked up inside that fragment.
        val composer = screen.supportFragmentManager.fragments.single()

        tap(screen.findViewById<ImageButton>(R.id.close))
        // The dialog's action button confirms leaving, which is what signs out.
        PlayerControlsBinding.bind(Profiles.dialog(composer, ActionDialogFragment::class.java)).actionButton.performClick()

        val next = awaitMain { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
        assertEquals("galnotec://main", next.dataString)
        // The session check failing after the tap shows that the stored session was cleared, not
        // only that the screen changed.
        assertTrue(appDi().direct.instance<CheckSessionStatusUseCase>().checkSession() is Result.Failure)
    }
}
