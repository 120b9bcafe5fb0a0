/*
 * Runs one motorcycle trip through the whole finish flow from its map sheet. Each tap is checked
 * on both sides: the app's main state and the booking's status at the backend. The first finish,
 * with no pass chosen, opens the top case but is refused in the app. The second, after a pass is
 * added and chosen in the wallet, reaches the backend and opens the trip summary.
 */
package seat.code.galnotec.trip

import android.widget.Button
import app.booking10.BookingEvent
import app.dialog.ActionDialogFragment
import app.dialog.DecisionDialog
import backend.BackendServer
import motorcycle.sysara.ui.SysaRaFragment
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import seat.code.galnotec.AppTestRunner
import seat.code.galnotec.Backend
import seat.code.galnotec.R
import seat.code.galnotec.awaitMain
import seat.code.galnotec.checkout.Wallet
import seat.code.galnotec.main.tap
import seat.code.galnotec.map.sheet
import seat.code.galnotec.profile.Profiles

/**
 * The started motorcycle trip's sheet on the map pauses and resumes the trip; Finish opens the
 * top case, asks to confirm, and with no pass chosen sends the rider to the wallet; with a pass chosen
 * there the trip ends paid by it and its summary opens.
 */
@RunWith(AppTestRunner::class)
class MotorcycleTripTest {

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
    fun pauseResumeOpenTheTopCaseAndFinish() {
        val (host, id) = Trips.started(backend, "moto-1", "MOTORCYCLE", "motorcycle-start-trip")
        val sheet = host.sheet<SysaRaFragment>()
        // A non-empty cost shows that the sheet has bound the trip.
        awaitMain { sheet.binding.tripCost.text.toString().takeIf { it.isNotEmpty() } }
        // The reference is the booking id after "R-": an id of 42 shows "Booking R-42".
        assertEquals("Booking R-$id", sheet.binding.bookingReferenceId.text.toString())

        tap(sheet.binding.pauseTrip)
        awaitMain { Trips.state() as? BookingEvent.TripPaused }
        // The rider has a single booking, so single() picks the started one.
        assertEquals("PAUSED", backend.current.status(backend.createdBookings.of(Trips.userId(backend)).single()))
        tap(sheet.binding.unpauseTrip)
        awaitMain { Trips.state() as? BookingEvent.TripActivated }
        assertEquals("ACTIVATED", backend.current.status(backend.createdBookings.of(Trips.userId(backend)).single()))

        tap(sheet.binding.finishTrip)
        Profiles.dialog(sheet, DecisionDialog::class.java).findViewById<Button>(R.id.secondButton).performClick()
        // The top case opens on confirming, even though this finish is then refused.
        assertEquals(1, backend.tripVehicles.storageOpenings("moto-1"))
        // No pass is chosen: the finish is refused before it reaches the backend, and the rider goes to the wallet.
        Profiles.dialog(sheet, ActionDialogFragment::class.java).findViewById<Button>(R.id.actionButton).performClick()
        awaitMain { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.takeIf { it.data?.host == "checkout" } }
        // Null means that no finish request reached the backend.
        assertNull(backend.startTrips.finishedWith(id))

        // With a pass chosen in the wallet, the trip ends paid by it and its summary opens.
        val pass = backend.passes.addPass(Trips.EMAIL, "Weekly pass")
        Wallet.choosePass("Weekly pass")
        tap(sheet.binding.finishTrip)
        Profiles.dialog(sheet, DecisionDialog::class.java).findViewById<Button>(R.id.secondButton).performClick()
        // finishedWith gives the finish request's fields; the pass id must be sent as
        // passPurchaseOrderId.
        assertEquals(pass, awaitMain { backend.startTrips.finishedWith(id) }["passPurchaseOrderId"])
        awaitMain { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.takeIf { it.data?.host == "booking-detail" } }
    }
}
