package seat.code.galnotec.checkout

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.booking10.BookingEvent
import app.checkout.di.checkoutDi
import app.mimeza.CarSysaRaFragment
import app.preferences2.SessionStorage
import backend.BackendServer
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import seat.code.galnotec.AppTestRunner
import seat.code.galnotec.Backend
import seat.code.galnotec.R
import seat.code.galnotec.awaitMain
import seat.code.galnotec.main.tap
import seat.code.galnotec.map.sheet
import seat.code.galnotec.open
import seat.code.galnotec.reservation.Reservations
import seat.code.galnotec.starttrip.StartTrips

/**
 * J39: the pass chosen in the wallet's passes section is kept in the session; the checkout widget on
 * the car's trip sheet shows the trip's tariff and that pass, and opens the wallet when tapped.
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
        backend.tariffs.addTariff("car-1", "Car tariff", perMinute = 0.35, unlockFee = 1.0)
        awaitMain { StartTrips.mainState().stateFlow.value as? BookingEvent.ReservationReady }

        val wallet = Wallet.openWallet()
        val monthly = awaitMain {
            wallet.findViewById<RecyclerView>(R.id.checkout_passes_list)?.also { it.relayout() }
                ?.let { list -> (0 until list.childCount).map { list.getChildAt(it) } }
                ?.firstOrNull { it.findViewById<TextView>(R.id.option_value)?.text?.toString() == "Monthly pass" }
        }
        tap(monthly)
        awaitMain { selectedPassName().takeIf { it == "Monthly pass" } }

        open(Intent(Intent.ACTION_VIEW, Uri.parse("galnotec://car-start-trip")))
        awaitMain { StartTrips.mainState().stateFlow.value as? BookingEvent.TripActivated }
        val widget = host.sheet<CarSysaRaFragment>().requireView()

        assertEquals("Monthly pass", widget.shownText(R.id.widget_pass_name))
        assertEquals("Unlock fee: €1.00 + From the start: €0.35/min while driving", widget.shownText(R.id.widget_tariff))

        // A tap on the widget opens the wallet.
        while (shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity != null) Unit
        tap(widget.findViewById(R.id.checkout_widget))
        awaitMain { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.takeIf { it.data?.host == "checkout" } }
    }

    private fun selectedPassName(): String? =
        runCatching { checkoutDi.direct.instance<SessionStorage>().getSelectedPass().name }.getOrNull()

    private fun View.shownText(id: Int): String = awaitMain {
        findViewById<TextView>(id)?.text?.toString()?.takeIf { it.isNotEmpty() }
    }

    private fun RecyclerView.relayout() {
        requestLayout()
        measure(
            View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        layout(left, top, right, top + measuredHeight)
    }
}
