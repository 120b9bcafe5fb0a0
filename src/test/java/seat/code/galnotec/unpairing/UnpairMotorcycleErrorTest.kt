/*
 * Pairs a rider, finds the unlink row, then stops the backend before confirming the unlink. The
 * request therefore fails, and the test checks the menu's error dialog and that the row's button
 * is still visible.
 */
package seat.code.galnotec.unpairing

import android.view.View
import android.widget.Button
import app.dialog.ActionDialogFragment
import app.dialog.DecisionDialog
import app.ui.layouts.PlayerControlsBinding
import backend.BackendServer
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import seat.code.galnotec.AppTestRunner
import seat.code.galnotec.Backend
import seat.code.galnotec.R
import seat.code.galnotec.awaitMain
import seat.code.galnotec.main.tap
import seat.code.galnotec.profile.Profiles

/** The backend out of reach: the unlink fails, the menu's error dialog shows and the row stays. */
@RunWith(AppTestRunner::class)
class UnpairMotorcycleErrorTest {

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
    fun unreachableBackendShowsTheErrorDialog() {
        Pairing.pairedRider(backend, "moto@example.com")
        val (row, button) = Pairing.unpairRow()
        // Stopped only after the row shows, so the setup could still reach the backend.
        backend.stop()

        tap(button)
        // The decision dialog's second button confirms the unlink.
        Profiles.dialog(row, DecisionDialog::class.java).findViewById<Button>(R.id.secondButton).performClick()

        // PlayerControlsBinding binds the dialog's view so that its title can be read.
        val dialog = PlayerControlsBinding.bind(Profiles.dialog(row, ActionDialogFragment::class.java))
        assertEquals(row.getString(R.string.menu_error_title), dialog.titleText.text.toString())
        assertEquals(View.VISIBLE, button.visibility)
    }
}
