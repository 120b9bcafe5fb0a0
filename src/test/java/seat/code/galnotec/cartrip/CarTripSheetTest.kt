package seat.code.galnotec.cartrip

import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Button
import android.widget.TextView
import app.booking10.BookingEvent
import app.dialog.ActionDialogFragment
import app.dialog.DecisionDialog
import app.checkout.di.checkoutDi
import app.mimeza.CarSysaRaFragment
import app.preferences2.SessionStorage
import backend.BackendServer
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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
import seat.code.galnotec.checkout.Wallet
import seat.code.galnotec.main.tap
import seat.code.galnotec.map.sheet
import seat.code.galnotec.open
import seat.code.galnotec.profile.Profiles
import seat.code.galnotec.reservation.Reservations
import seat.code.galnotec.starttrip.StartTrips
import seat.code.galnotec.storage.model.PassStorage

/**
 * J32a: a car trip brings the car's sheet over the map. Lock asks to turn Bluetooth on while it is
 * off; the car is not in reach here, so with Bluetooth on Lock shows that it did not answer; Finish asks; a
 * chosen pass that the account does not hold is refused; with no pass chosen Finish sends the user to the
 * wallet, and with a pass chosen there the trip ends paid by it and its summary opens.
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
        // The booking id is kept so the backend can later be asked what the trip finished with.
        val id = awaitMain { StartTrips.mainState().stateFlow.value as? BookingEvent.ReservationReady }.bookingId
        open(Intent(Intent.ACTION_VIEW, Uri.parse("galnotec://car-start-trip")))
        awaitMain { StartTrips.mainState().stateFlow.value as? BookingEvent.TripActivated }

        val sheet = host.sheet<CarSysaRaFragment>()
        val view = sheet.requireView()
        // Waits until the plate text has loaded, since it is empty before the trip details arrive.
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
        // The earlier Bluetooth dialog may still be found, so the wait is for a different dialog
        // instance.
        val failed = awaitMain { Profiles.dialog(sheet, DecisionDialog::class.java).takeIf { it !== off } }
        assertEquals("The car did not answer", failed.findViewById<TextView>(R.id.titleText).text.toString())
        failed.findViewById<Button>(R.id.firstButton).performClick()

        // A pass that the account does not hold is refused before the finish, and no longer chosen.
        val foreign = backend.passes.addPass("bob@example.com", "Other pass")
        // Written straight into the checkout module's session storage as the selected pass,
        // bypassing the wallet screen.
        checkoutDi.direct.instance<SessionStorage>().saveSelectedPass(PassStorage(foreign, "Other pass"))
        val confirm = finish(sheet, view, failed)
        val refused = awaitMain { Profiles.dialog(sheet, DecisionDialog::class.java).takeIf { it !== confirm } }
        assertEquals("The trip could not be finished", refused.findViewById<TextView>(R.id.titleText).text.toString())
        refused.findViewById<Button>(R.id.secondButton).performClick()
        // No finish was recorded for the booking, so the refusal came before the trip ended.
        assertNull(backend.startTrips.finishedWith(id))

        // The refusal cleared the selection, so this Finish finds no pass chosen.
        finish(sheet, view, refused)
        val noPass = Profiles.dialog(sheet, ActionDialogFragment::class.java)
        assertEquals("No pass selected", noPass.findViewById<TextView>(R.id.titleText).text.toString())
        noPass.findViewById<Button>(R.id.actionButton).performClick()
        awaitMain { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.takeIf { it.data?.host == "checkout" } }

        // With a pass of the account's chosen in the wallet, the trip ends paid by it and its summary opens.
        val pass = backend.passes.addPass("ada@example.com", "Weekly pass")
        Wallet.choosePass("Weekly pass")
        // refused is still the last decision dialog instance, so the new confirmation question is
        // told apart from it.
        finish(sheet, view, refused)
        // The backend's record of the finish carries the order id that addPass returned, under
        // passPurchaseOrderId.
        assertEquals(pass, awaitMain { backend.startTrips.finishedWith(id) }["passPurchaseOrderId"])
        awaitMain { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.takeIf { it.data?.host == "booking-detail" } }
    }

    /** Taps Finish and confirms in the question that opens (not [before]); the question. */
    private fun finish(sheet: CarSysaRaFragment, view: View, before: View): View {
        tap(view.findViewById(R.id.primaryButton))
        return awaitMain { Profiles.dialog(sheet, DecisionDialog::class.java).takeIf { it !== before } }
            .also { it.findViewById<Button>(R.id.secondButton).performClick() }
    }
}
