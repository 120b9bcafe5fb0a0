package seat.code.galnotec.reservation

import android.os.Looper
import android.view.View
import app.dialog.ActionDialogFragment
import app.lordetix.CarLordeTixFragment
import app.ui.layouts.PlayerControlsBinding
import backend.BackendServer
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import seat.code.galnotec.AppTestRunner
import seat.code.galnotec.Backend
import seat.code.galnotec.R
import seat.code.galnotec.awaitMain
import seat.code.galnotec.map.sheet
import seat.code.galnotec.profile.Profiles
import java.time.Duration

/** J26: the countdown that the polled reservation brings over the map, and its expiry. */
@RunWith(AppTestRunner::class)
class CountdownTest {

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

    /** The car's countdown runs down the reservation's 15 minutes; when they are over, the expired dialog. */
    @Test
    fun carReservationExpires() {
        val host = Reservations.bookFromMap(backend, "ada@example.com", "vehicleId=car-1&vehicleType=CAR")
        val countdown = host.sheet<CarLordeTixFragment>()
        val container = countdown.requireView().findViewById<View>(R.id.countdown_container)
        awaitMain { container.takeIf { it.visibility == View.VISIBLE } }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(15))
        val dialog = PlayerControlsBinding.bind(Profiles.dialog(countdown, ActionDialogFragment::class.java))
        assertEquals("Your reservation has expired", dialog.titleText.text.toString())
        dialog.actionButton.performClick()
        awaitMain { container.takeIf { it.visibility == View.GONE } }
    }
}
