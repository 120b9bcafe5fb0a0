/*
 * Signs in, creates a profile named Ada Lovelace, changes the first name on the personal data form
 * and saves. The success dialog is awaited before reading the backend, so the read comes after the
 * save. The unchanged surname shows that fields not edited are kept.
 */
package seat.code.galnotec.profile

import app.dialog.ActionDialogFragment
import backend.BackendServer
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import seat.code.galnotec.AppTestRunner
import seat.code.galnotec.Backend
import seat.code.galnotec.R

/** The profile's edit personal data opens 'edit-profile'; a changed name is saved to the backend. */
@RunWith(AppTestRunner::class)
class EditProfileTest {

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
    fun changedNameIsSaved() {
        Profiles.signedIn(backend, "ada@example.com")
        Profiles.createProfile("Ada", "Lovelace")

        val form = ProfileEdits.openFromProfile(R.id.profile_edit_personal_data, "edit-profile")
        // second_input is the field the loaded profile fills with the first name.
        ProfileEdits.field(form, R.id.second_input, "Ada").setText("Augusta")
        ProfileEdits.save(form)
        Profiles.dialog(form, ActionDialogFragment::class.java)

        assertEquals("Augusta", ProfileEdits.backendProfile().name)
        assertEquals("Lovelace", ProfileEdits.backendProfile().surname)
    }
}
