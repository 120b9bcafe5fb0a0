/*
 * Opens the invoicing form, changes the street, then presses back instead of saving. The back
 * press must raise a DecisionDialog and keep the activity open. Only the dialog's first button
 * lets the activity finish. The backend still holding Main St 1 afterwards shows that leaving
 * throws the change away rather than saving it.
 */
package seat.code.galnotec.profile

import app.dialog.DecisionDialog
import app.ui.layouts.PlayerSettingsBinding
import backend.BackendServer
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import seat.code.galnotec.AppTestRunner
import seat.code.galnotec.Backend
import seat.code.galnotec.R

/** Unsaved changes: leaving a changed form asks first; leaving without saving keeps the backend's address. */
@RunWith(AppTestRunner::class)
class EditInvoicingUnsavedChangesTest {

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
    fun leavingChangedFormAsksFirst() {
        Profiles.signedIn(backend, "ada@example.com")
        Profiles.createProfile("Ada", "Lovelace")

        val form = ProfileEdits.openFromProfile(R.id.profile_edit_address, "edit-profile-invoicing")
        ProfileEdits.field(form, R.id.form_third_input, "Main St 1").setText("Gran Via 2")
        form.requireActivity().onBackPressed()

        // The dialog's view is bound with PlayerSettingsBinding to reach firstButton.
        val confirm = PlayerSettingsBinding.bind(Profiles.dialog(form, DecisionDialog::class.java))
        // Not finishing yet, because the back press was held back for the dialog.
        assertFalse(form.requireActivity().isFinishing)
        confirm.firstButton.performClick()

        assertTrue(form.requireActivity().isFinishing)
        assertEquals("Main St 1", ProfileEdits.backendProfile().address?.street)
    }
}
