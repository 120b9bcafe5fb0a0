/*
 * Checks the trip toolbar fragment that the map hosts while a trip runs. The toolbar and the trip
 * sheet are both looked up on the same map host. The sheet's pause and resume buttons drive the
 * state, and the toolbar's banner must follow it. Its visibility changes go through slide
 * animations, so they are awaited with the main looper's clock advanced.
 */
package seat.code.galnotec.trip

import android.os.Looper
import android.view.View
import app.booking10.BookingEvent
import app.velsabex.VelsaBexFragment
import backend.BackendServer
import motorcycle.sysara.ui.SysaRaFragment
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import seat.code.galnotec.AppTestRunner
import seat.code.galnotec.Backend
import seat.code.galnotec.awaitMain
import seat.code.galnotec.main.tap
import seat.code.galnotec.map.sheet
import java.time.Duration

/** J32d: a started trip brings the toolbar over the map with the trip's time; pausing shows its banner, resuming hides it. */
@RunWith(AppTestRunner::class)
class TripToolbarTest {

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

    /** Waits, letting the toolbar's slide animations run, until [view] has [visibility]. */
    private fun awaitVisibility(view: View, visibility: Int) = awaitMain {
        // Each attempt moves the main looper's clock on by 250 ms, so running animations can end
        // and apply their visibility.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
        view.takeIf { it.visibility == visibility }
    }

    @Test
    fun timerAndPausedBanner() {
        val (host, _) = Trips.started(backend, "moto-1", "MOTORCYCLE", "motorcycle-start-trip")
        val toolbar = host.sheet<VelsaBexFragment>().binding
        awaitVisibility(toolbar.velsaBex, View.VISIBLE)
        // A non-empty subtitle shows that the trip's time is displayed.
        awaitMain { toolbar.subtitleText.text.toString().takeIf { it.isNotEmpty() } }
        assertEquals(View.GONE, toolbar.pausedBanner.visibility)

        val sheet = host.sheet<SysaRaFragment>().binding
        tap(sheet.pauseTrip)
        awaitMain { Trips.state() as? BookingEvent.TripPaused }
        // Waiting on the state first tells a missed state change apart from a banner that did not
        // follow it.
        awaitVisibility(toolbar.pausedBanner, View.VISIBLE)
        tap(sheet.unpauseTrip)
        awaitMain { Trips.state() as? BookingEvent.TripActivated }
        awaitVisibility(toolbar.pausedBanner, View.GONE)
    }
}
