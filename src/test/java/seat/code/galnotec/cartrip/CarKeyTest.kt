package seat.code.galnotec.cartrip

import android.app.Service
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Button
import android.widget.TextView
import app.booking10.BookingEvent
import app.dialog.ActionDialogFragment
import app.dialog.DecisionDialog
import app.dialog.InfoDialog
import app.mimeza.CarSysaRaFragment
import backend.BackendServer
import car.StandInCar
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode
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
 * J32a with the car in reach: the trip's virtual key from the key server opens a session with the
 * car, so Unlock and Lock on the car's sheet unlock and lock it with no dialog; then Finish ends the trip.
 */
// The key server stand-in (the JDK's HttpsServer) resets the handshake of Robolectric's default Conscrypt client.
@ConscryptMode(ConscryptMode.Mode.OFF)
@RunWith(AppTestRunner::class)
class CarKeyTest {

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

    /**
     * Each test parks its own car; clearing after each one keeps a parked car from reaching a
     * later test.
     */
    @After
    fun driveAway() = StandInCar.clear()

    @Test
    fun unlockAndLockTheCarWithItsVirtualKey() {
        // car-1's VIN is the Bluetooth name of the keys that the key server issues for it.
        val car = StandInCar.park(StandInCar("VIN-CAR-1", "AA:BB:CC:00:00:01"))
        car.acceptKeys { backend.keyServer.issuedFor("VIN-CAR-1", it) }
        // The public key is registered under car-1, the vehicle that is booked from the map below.
        backend.keyServer.carPublicKey("car-1", car.publicKey)
        // Bluetooth is on from the start, so commands go to the car without the prompt to turn it
        // on.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)

        val host = Reservations.bookFromMap(backend, "ada@example.com", "vehicleId=car-1&vehicleType=CAR")
        // The start-trip route is opened only once the reservation is ready; as? gives null for
        // any other state, so awaitMain keeps waiting.
        awaitMain { StartTrips.mainState().stateFlow.value as? BookingEvent.ReservationReady }
        open(Intent(Intent.ACTION_VIEW, Uri.parse("galnotec://car-start-trip")))
        awaitMain { StartTrips.mainState().stateFlow.value as? BookingEvent.TripActivated }
        // The system starts the telematics service that the trip asks for (Robolectric only records the request).
        val service = awaitMain { generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedService }.firstOrNull { it.component?.className?.endsWith(".ContinentalTelematicService") == true } }
        // The recorded component's class is built as a service, created and given a start command
        // with flags 0 and start id 1, as the system would.
        @Suppress("UNCHECKED_CAST")
        Robolectric.buildService(Class.forName(service.component!!.className) as Class<Service>, service).create().startCommand(0, 1)

        val sheet = host.sheet<CarSysaRaFragment>()
        val view = sheet.requireView()
        // The sheet tells of the search, and hides its header once connected.
        val header = view.findViewById<View>(R.id.headerBinding)
        // A longer limit of 30,000 ms, as this wait covers the whole Bluetooth session set-up with
        // the car.
        awaitMain(30_000) {
            // Both conditions must hold together: the header hidden, and its message still the
            // search text.
            true.takeIf { header.visibility == View.GONE && header.findViewById<TextView>(R.id.messageText).text.toString() == "Connecting to the car…" }
        }

        // Each command: the car changes, the sheet's loading goes and no dialog comes.
        fun command(button: Int, locked: Boolean) {
            tap(view.findViewById(button))
            awaitMain { true.takeIf { car.isLocked == locked } }
            awaitMain { true.takeIf { sheet.childFragmentManager.fragments.none { it is InfoDialog } } }
            assertTrue(sheet.childFragmentManager.fragments.none { it is DecisionDialog })
        }
        // Tertiary is Unlock and secondary is Lock, so the car ends the sequence locked.
        command(R.id.tertiaryButton, locked = false)
        command(R.id.secondaryButton, locked = true)

        tap(view.findViewById(R.id.primaryButton))
        Profiles.dialog(sheet, DecisionDialog::class.java).findViewById<Button>(R.id.secondButton).performClick()
        val noPass = Profiles.dialog(sheet, ActionDialogFragment::class.java)
        assertEquals("No pass selected", noPass.findViewById<TextView>(R.id.titleText).text.toString())
        noPass.findViewById<Button>(R.id.actionButton).performClick()
        // Other recorded starts are skipped by takeIf until one whose data has the checkout host.
        awaitMain { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.takeIf { it.data?.host == "checkout" } }
    }
}
