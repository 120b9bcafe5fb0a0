package seat.code.galnotec.cartrip

import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.net.Uri
import android.widget.Button
import android.widget.TextView
import app.booking10.BookingEvent
import app.dialog.ActionDialogFragment
import app.dialog.DecisionDialog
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
import seat.code.galnotec.main.tap
import seat.code.galnotec.map.sheet
import seat.code.galnotec.open
import seat.code.galnotec.profile.Profiles
import seat.code.galnotec.reservation.Reservations
import seat.code.galnotec.starttrip.StartTrips

/**
 * J32a: a car trip brings the car's sheet over the map. Lock asks to turn Bluetooth on while it is
 * off; the car is not in reach here, so with Bluetooth on Lock shows that it did not answer; Finish asks, and with no pass chosen to pay for the trip sends the user
 * to the wallet.
 */
@RunWith(AppTestRunner::class)
class CarTripSheetTest {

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
    fun lockThenFinishTheCarTrip() {
        val host = Reservations.bookFromMap(backend, "ada@example.com", "vehicleId=car-1&vehicleType=CAR")
        awaitMain { StartTrips.mainState().stateFlow.value as? BookingEvent.ReservationReady }
        open(Intent(Intent.ACTION_VIEW, Uri.parse("galnotec://car-start-trip")))
        awaitMain { StartTrips.mainState().stateFlow.value as? BookingEvent.TripActivated }

        val sheet = host.sheet<CarSysaRaFragment>()
        val view = sheet.requireView()
        awaitMain { view.findViewById<TextView>(R.id.detailText).text.toString().takeIf { it.isNotEmpty() } }
        assertEquals("1234 KLM", view.findViewById<TextView>(R.id.detailText).text.toString())

        // Bluetooth is off: Lock asks to turn it on.
        tap(view.findViewById(R.id.secondaryButton))
        val off = Profiles.dialog(sheet, DecisionDialog::class.java)
        assertEquals("Bluetooth connection lost", off.findViewById<TextView>(R.id.titleText).text.toString())
        off.findViewById<Button>(R.id.firstButton).performClick()

        // Bluetooth is on, but the car does not answer.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        tap(view.findViewById(R.id.secondaryButton))
        val failed = awaitMain { Profiles.dialog(sheet, DecisionDialog::class.java).takeIf { it !== off } }
        assertEquals("The car did not answer", failed.findViewById<TextView>(R.id.titleText).text.toString())
        failed.findViewById<Button>(R.id.firstButton).performClick()

        tap(view.findViewById(R.id.primaryButton))
        Profiles.dialog(sheet, DecisionDialog::class.java).findViewById<Button>(R.id.secondButton).performClick()
        val noPass = Profiles.dialog(sheet, ActionDialogFragment::class.java)
        assertEquals("No pass selected", noPass.findViewById<TextView>(R.id.titleText).text.toString())
        noPass.findViewById<Button>(R.id.actionButton).performClick()
        awaitMain { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.takeIf { it.data?.host == "checkout" } }
    }
}
