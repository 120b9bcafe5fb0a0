/*
 * Checks that opening the motorcycle start-trip route for a booking the backend has already
 * activated leaves the app where it was. The test readies a booking through the shared StartTrips
 * helpers, stops the polling, activates the booking at the backend behind the app's back, then
 * opens the route and waits for the refusal dialog.
 */
package seat.code.galnotec.starttrip

import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.booking10.BookingEvent
import app.booking10.VehicleType
import app.dialog.ActionDialogFragment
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
import seat.code.galnotec.awaitMain
import seat.code.galnotec.profile.Profiles

/** A booking the backend has started already is refused with a conflict; the screen tells so and stays. */
@RunWith(AppTestRunner::class)
class MotorcycleStartTripConflictTest {

    /**
     * One backend serves every test in the class; it starts before the first test and stops after
     * the last.
     */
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
    fun aStartedBookingShowsTheConflict() {
        Profiles.signedIn(backend, "ada@example.com")
        val id = StartTrips.readyBooking(backend, "ada@example.com", "moto-1", VehicleType.MOTORCYCLE)
        // The polling stops first, so that the main state stays at the ready reservation.
        StartTrips.polling.destroy()
        // Status 204 means the backend took the activation, so the app's own activate later meets
        // a booking that is already started.
        assertEquals(204, StartTrips.activateElsewhere(backend, "ada@example.com", id))

        // The cast gives access to the support fragment manager that is searched below.
        val screen = StartTrips.openStartTrip("motorcycle-start-trip") as FragmentActivity

        // The dialog sits among the child fragments of the screen's first fragment; awaitMain
        // retries until one with a created view appears.
        val dialog = awaitMain {
            screen.supportFragmentManager.fragments.firstOrNull()?.childFragmentManager?.fragments
                ?.firstOrNull { it is ActionDialogFragment && it.view != null }
        }.requireView()
        assertEquals("The vehicle could not be unlocked", dialog.findViewById<TextView>(R.id.titleText).text.toString())
        assertFalse(screen.isFinishing)
        // With the polling stopped, only the app's own handling of the refusal could have changed
        // this state.
        assertTrue(StartTrips.mainState().stateFlow.value is BookingEvent.ReservationReady)
    }
}
