package seat.code.galnotec.checkout

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import app.booking10.BookingEvent
import app.mimeza.CarSysaRaFragment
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
import seat.code.galnotec.aside
import seat.code.galnotec.main.tap
import seat.code.galnotec.map.sheet
import seat.code.galnotec.open
import seat.code.galnotec.reservation.Reservations
import seat.code.galnotec.starttrip.StartTrips

/**
 * The pass chosen in the wallet's passes section is kept in the session; the checkout widget on
 * the car's trip sheet shows the trip's tariff and that pass, opens the wallet when tapped, and
 * shows another pass chosen there once the trip's screen is back.
 */
@RunWith(AppTestRunner::class)
class CheckoutWidgetTest {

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
    fun widgetShowsTheTariffAndThePassChosenInThePassesSection() {
        val host = Reservations.bookFromMap(backend, "ada@example.com", "vehicleId=car-1&vehicleType=CAR")
        backend.passes.addPass("ada@example.com", "Weekly pass")
        backend.passes.addPass("ada@example.com", "Monthly pass")
        // An unlock fee of 1.0 and 0.35 per minute become the text "Unlock fee: €1.00 + From the
        // start: €0.35/min while driving" checked below.
        backend.tariffs.addTariff("car-1", "Car tariff", perMinute = 0.35, unlockFee = 1.0)
        awaitMain { StartTrips.mainState().stateFlow.value as? BookingEvent.ReservationReady }

        // Chosen before the trip starts, so the widget must take the pass from the session rather
        // than from a choice made on the sheet.
        Wallet.choosePass("Monthly pass")

        // The trip starts on its own screen, with the map's screen stopped under it, as the system does.
        host.requireActivity().aside {
            open(Intent(Intent.ACTION_VIEW, Uri.parse("galnotec://car-start-trip")))
            awaitMain<BookingEvent> { StartTrips.mainState().stateFlow.value as? BookingEvent.TripActivated }
        }
        val widget = host.sheet<CarSysaRaFragment>().requireView()

        assertEquals("Monthly pass", widget.shownText(R.id.widget_pass_name))
        assertEquals("Unlock fee: €1.00 + From the start: €0.35/min while driving", widget.shownText(R.id.widget_tariff))

        // A tap on the widget opens the wallet.
        while (shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity != null) Unit
        tap(widget.findViewById(R.id.checkout_widget))
        awaitMain { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.takeIf { it.data?.host == "checkout" } }

        // Another pass chosen in the wallet shows once the trip's screen is back.
        host.requireActivity().aside { Wallet.choosePass("Weekly pass") }
        awaitMain { widget.shownText(R.id.widget_pass_name).takeIf { it == "Weekly pass" } }
    }

    /**
     * Gives null until the view exists and its text is not empty, so awaitMain waits for loaded
     * text instead of reading a blank.
     */
    private fun View.shownText(id: Int): String = awaitMain {
        findViewById<TextView>(id)?.text?.toString()?.takeIf { it.isNotEmpty() }
    }
}
