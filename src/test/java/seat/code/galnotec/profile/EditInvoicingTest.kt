/*
 * Signs a user in and creates a profile with a Barcelona address through the API. It then edits
 * the city on the invoicing form and reads the backend. Waiting for the success dialog after
 * saving ensures the backend read comes after the save.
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

/** The profile's edit address opens 'edit-profile-invoicing'; a changed city is saved to the backend. */
@RunWith(AppTestRunner::class)
class EditInvoicingTest {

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
    fun changedCityIsSaved() {
        Profiles.signedIn(backend, "ada@example.com")
        Profiles.createProfile("Ada", "Lovelace")

        val form = ProfileEdits.openFromProfile(R.id.profile_edit_address, "edit-profile-invoicing")
        // Waits until the loaded profile has put Barcelona in this field, so the load cannot
        // overwrite the edit.
        ProfileEdits.field(form, R.id.notes_field, "Barcelona").setText("Girona")
        ProfileEdits.save(form)
        Profiles.dialog(form, ActionDialogFragment::class.java)

        val address = ProfileEdits.backendProfile().address
        assertEquals("Girona", address?.city)
        // The street was not edited and must stay as created, so saving keeps the untouched
        // fields.
        assertEquals("Main St 1", address?.street)
    }
}
