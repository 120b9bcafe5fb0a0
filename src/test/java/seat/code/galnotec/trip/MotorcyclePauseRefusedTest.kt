/*
 * Pauses a started motorcycle trip from the app after the backend has already paused it on another
 * device's command. With the polling stopped, the app still believes the trip is active and offers
 * Pause, so its own pause is refused.
 */
package seat.code.galnotec.trip

import android.widget.TextView
import app.booking10.BookingEvent
import app.dialog.ActionDialogFragment
import backend.BackendServer
import motorcycle.sysara.ui.SysaRaFragment
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import seat.code.galnotec.AppTestRunner
import seat.code.galnotec.Backend
import seat.code.galnotec.R
import seat.code.galnotec.main.tap
import seat.code.galnotec.map.sheet
import seat.code.galnotec.profile.Profiles

/** A pause that the backend refuses (the trip was paused from another device) shows its dialog; the sheet stays as it was. */
@RunWith(AppTestRunner::class)
class MotorcyclePauseRefusedTest {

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
    fun aRefusedPauseShowsItsDialog() {
        val (host, id) = Trips.started(backend, "moto-1", "MOTORCYCLE", "motorcycle-start-trip")
        val sheet = host.sheet<SysaRaFragment>()
        // The polling stops first, so that the main state stays at the started trip.
        Trips.polling.destroy()
        // 204 confirms that the backend accepted the outside pause.
        assertEquals(204, Trips.command(backend, id, "pause-booking-commands"))

        // The sheet still offers Pause, since the app never saw the outside pause.
        tap(sheet.binding.pauseTrip)
        val dialog = Profiles.dialog(sheet, ActionDialogFragment::class.java)
        assertEquals("The trip could not be paused", dialog.findViewById<TextView>(R.id.titleText).text.toString())
        // The refused pause must not move the state, and the stopped polling cannot bring the
        // backend's pause in either.
        assertTrue(Trips.state() is BookingEvent.TripActivated)
    }
}
