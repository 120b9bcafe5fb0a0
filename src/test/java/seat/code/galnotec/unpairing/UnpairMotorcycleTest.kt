/*
 * Confirms the unlink from the drawer row and checks three results: the app goes to the main
 * route, the backend holds no VIN for the rider, and the row's button ends up gone.
 */
package seat.code.galnotec.unpairing

import android.view.View
import android.widget.Button
import app.dialog.DecisionDialog
import backend.BackendServer
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import seat.code.galnotec.AppTestRunner
import seat.code.galnotec.Backend
import seat.code.galnotec.R
import seat.code.galnotec.awaitMain
import seat.code.galnotec.main.tap
import seat.code.galnotec.profile.Profiles

/** The drawer's "Unlink motorcycle" row, once confirmed, removes the rider's pairing, hides the row and goes to main. */
@RunWith(AppTestRunner::class)
class UnpairMotorcycleTest {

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
    fun confirmedUnlinkRemovesThePairing() {
        Pairing.pairedRider(backend, "moto@example.com")
        val (row, button) = Pairing.unpairRow()
        // Clears earlier started activities, so the next one read is the one the unlink starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities()

        tap(button)
        // The decision dialog's second button confirms.
        Profiles.dialog(row, DecisionDialog::class.java).findViewById<Button>(R.id.secondButton).performClick()

        val next = awaitMain { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
        assertEquals("main", next.data?.host)
        // Null means the pairing was removed at the backend.
        assertEquals(null, backend.pairings.pairedVin("moto@example.com"))
        // The button hides after the unlink, so it is awaited rather than checked at once.
        awaitMain { button.takeIf { it.visibility == View.GONE } }
    }
}
