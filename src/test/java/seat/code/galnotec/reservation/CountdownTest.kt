/*
 * Checks the countdown that a polled reservation shows over the map, for each vehicle type. Every
 * test books through Reservations.bookFromMap with its own email and vehicle query, then reads the
 * countdown fragment shown over the map. The car test also moves the main looper's clock past the
 * reservation time to reach the expired dialog. The other two share assertCountdown, which checks
 * the status text and the time left.
 */
package seat.code.galnotec.reservation

import android.os.Looper
import android.view.View
import app.dialog.ActionDialogFragment
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.lordetix.CarLordeTixFragment
import app.lordetix.view.LordeTixFragment
import bicycle.lordetix.BicycleLordeTixFragment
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

/** The countdown that the polled reservation brings over the map, and its expiry. */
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
        // The countdown fragment is looked up on the map host returned by the booking.
        val host = Reservations.bookFromMap(backend, "ada@example.com", "vehicleId=car-1&vehicleType=CAR")
        val countdown = host.sheet<CarLordeTixFragment>()
        val container = countdown.requireView().findViewById<View>(R.id.countdown_container)
        // The clock is advanced only once the countdown container shows, so the countdown has
        // started.
        awaitMain { container.takeIf { it.visibility == View.VISIBLE } }
        // idleFor moves the main looper's clock 15 minutes ahead and runs what comes due, which
        // ends the countdown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(15))
        // The expired dialog is an ActionDialogFragment read through the PlayerControlsBinding
        // layout.
        val dialog = PlayerControlsBinding.bind(Profiles.dialog(countdown, ActionDialogFragment::class.java))
        assertEquals("Your reservation has expired", dialog.titleText.text.toString())
        dialog.actionButton.performClick()
        // Accepting the expiry hides the countdown container.
        awaitMain { container.takeIf { it.visibility == View.GONE } }
    }

    /** The motorcycle's and the bicycle's countdowns show the ready reservation and its time left. */
    @Test
    fun motorcycleCountdown() = assertCountdown("bob@example.com", "vehicleId=moto-1&vehicleType=MOTORCYCLE") { it.sheet<LordeTixFragment>() }

    @Test
    fun bicycleCountdown() = assertCountdown("eve@example.com", "vehicleId=bike-1&vehicleType=BICYCLE") { it.sheet<BicycleLordeTixFragment>() }

    /**
     * [shown] picks the countdown fragment for the vehicle type from the map fragment that the
     * booking returns.
     */
    private fun assertCountdown(email: String, query: String, shown: (app.map.MainMapFragment) -> Fragment) {
        val view = shown(Reservations.bookFromMap(backend, email, query)).requireView()
        // A local helper that reads a TextView's text by id in this view.
        fun text(id: Int) = view.findViewById<TextView>(id).text.toString()
        // Waits until the container is visible and the countdown text has a value, since the text
        // fills in after the view shows.
        awaitMain { view.takeIf { it.findViewById<View>(R.id.countdown_container).visibility == View.VISIBLE && text(R.id.countdown_text).isNotEmpty() } }
        assertEquals("Reservation ready: start your trip before the time runs out", text(R.id.status_text))
        // The time left must be between 14:00 and 15:59: for example "15:00 left" or "14:59 left"
        // match, while "13:59 left" does not.
        assertEquals(true, Regex("1[45]:[0-5][0-9] left").matches(text(R.id.countdown_text)))
    }
}
