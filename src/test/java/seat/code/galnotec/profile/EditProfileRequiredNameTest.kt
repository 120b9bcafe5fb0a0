/*
 * Replaces the first name on the personal data form with spaces, then saves. The error must appear
 * on first_input_layout while the backend's name stays Ada. So text made only of spaces counts as
 * a missing name, and nothing reaches the backend.
 */
package seat.code.galnotec.profile

import backend.BackendServer
import com.google.android.material.textfield.TextInputLayout
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import seat.code.galnotec.AppTestRunner
import seat.code.galnotec.Backend
import seat.code.galnotec.R
import seat.code.galnotec.awaitMain

/** Required fields: saving without a name shows the name's error and sends nothing. */
@RunWith(AppTestRunner::class)
class EditProfileRequiredNameTest {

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
    fun blankNameIsNotSaved() {
        Profiles.signedIn(backend, "ada@example.com")
        Profiles.createProfile("Ada", "Lovelace")

        val form = ProfileEdits.openFromProfile(R.id.profile_edit_personal_data, "edit-profile")
        // Spaces rather than empty text: the form must reject them just as it would an empty name.
        ProfileEdits.field(form, R.id.second_input, "Ada").setText("  ")
        ProfileEdits.save(form)

        val layout = form.requireView().findViewById<TextInputLayout>(R.id.first_input_layout)
        // Polls until the layout shows an error, then compares its text.
        assertEquals("Enter your name", awaitMain { layout.error?.toString() })
        assertEquals("Ada", ProfileEdits.backendProfile().name)
    }
}
