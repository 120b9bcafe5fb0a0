/*
 * Walks a started bicycle trip through pause, resume and finish on the map's bicycle sheet.
 * Trips.started signs in, books "bike-1" and opens the bicycle start-trip route; the sheet is then
 * found on the returned map host. The device is placed at DEVICE first, and the finish must send
 * that location to the backend.
 */
package seat.code.galnotec.trip

import android.net.ConnectivityManager
import android.view.View
import android.widget.Button
import app.dialog.ActionDialogFragment
import app.dialog.DecisionDialog
import backend.BackendServer
import bicycle.sysara.view.BicycleSysaRaFragment
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork
import seat.code.galnotec.AppTestRunner
import seat.code.galnotec.Backend
import seat.code.galnotec.R
import seat.code.galnotec.awaitMain
import seat.code.galnotec.main.tap
import seat.code.galnotec.map.DEVICE
import seat.code.galnotec.map.placeDevice
import seat.code.galnotec.map.sheet
import seat.code.galnotec.profile.Profiles

/** J32c: the started bicycle trip's sheet shows Pause while active and Resume while paused; finishing it sends where the bicycle was left; with no pass chosen the rider goes to the wallet. */
@RunWith(AppTestRunner::class)
class BicycleTripTest {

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
    fun pauseResumeThenFinishSendsTheLocation() {
        placeDevice(DEVICE)
        val (host, _) = Trips.started(backend, "bike-1", "BICYCLE", "bicycle-start-trip")
        val sheet = host.sheet<BicycleSysaRaFragment>()
        // A non-empty subtitle shows that the sheet has bound the trip before its buttons are
        // checked.
        awaitMain { sheet.binding.subtitle.text.toString().takeIf { it.isNotEmpty() } }
        // Pause and Resume visibility as a pair: [true, false] while the trip is active and
        // [false, true] while it is paused.
        fun shown() = listOf(sheet.binding.pauseTrip, sheet.binding.unpauseTrip).map { it.visibility == View.VISIBLE }
        awaitMain { shown().takeIf { it == listOf(true, false) } }
        tap(sheet.binding.pauseTrip)
        awaitMain { shown().takeIf { it == listOf(false, true) } }
        // The rider has exactly one created booking, so single() picks it; the backend must have
        // recorded the pause.
        assertEquals("PAUSED", backend.current.status(backend.createdBookings.of(Trips.userId(backend)).single()))
        tap(sheet.binding.unpauseTrip)
        awaitMain { shown().takeIf { it == listOf(true, false) } }

        // The system reports the device online, as it does to the app's network callback.
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        // Waits for the app to register its network callback, then reports a network as available
        // through it.
        awaitMain { shadowOf(connectivity).networkCallbacks.firstOrNull() }.onAvailable(ShadowNetwork.newInstance(1))

        tap(sheet.binding.finishTrip)
        // The second button of the decision dialog confirms the finish.
        Profiles.dialog(sheet, DecisionDialog::class.java).findViewById<Button>(R.id.secondButton).performClick()
        assertEquals(DEVICE.latitude to DEVICE.longitude, awaitMain { backend.tripVehicles.location("bike-1") })
        // The action dialog shown after finishing without a pass leads on to the checkout route
        // awaited next.
        Profiles.dialog(sheet, ActionDialogFragment::class.java).findViewById<Button>(R.id.actionButton).performClick()
        awaitMain { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.takeIf { it.data?.host == "checkout" } }
    }
}
