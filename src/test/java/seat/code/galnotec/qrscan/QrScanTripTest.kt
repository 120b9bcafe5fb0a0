/*
 * Walks the QR trip flow: sign in, select a motorcycle on the main map, tap the scan button and
 * capture the qr-scan-trip intent it starts. That intent is opened twice, once for each scan. Each
 * screen starts a scanner, and the test answers it with a result carrying a code. An unknown code
 * must show an error dialog titled NotFound. A known code must finish the screen, and the backend
 * must then hold one booking for moto-1 and a started trip for it.
 */
package seat.code.galnotec.qrscan

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import android.view.View
import app.dialog.ActionDialogFragment
import backend.BackendServer
import com.google.zxing.client.android.Intents
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import seat.code.galnotec.AppTestRunner
import seat.code.galnotec.Backend
import seat.code.galnotec.R
import seat.code.galnotec.awaitMain
import seat.code.galnotec.main.openMain
import seat.code.galnotec.map.MOTORCYCLE
import seat.code.galnotec.map.googleMap
import seat.code.galnotec.map.mainMap
import seat.code.galnotec.map.tapUntilSelected
import seat.code.galnotec.main.shown
import seat.code.galnotec.main.tap
import seat.code.galnotec.open
import seat.code.galnotec.profile.Profiles

/** The map's scan button opens 'qr-scan-trip', whose scanner's VIN books the vehicle and starts the trip. */
@RunWith(AppTestRunner::class)
class QrScanTripTest {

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
    fun scannedVehicleStartsTheTripAndAnUnknownCodeShowsItsError() {
        Profiles.signedIn(backend, "ada@example.com")
        // The scan button shows while a vehicle is selected on the map of a service with QR codes.
        val map = openMain().mainMap()
        // Selecting the motorcycle is what brings up the scan button.
        map.googleMap().tapUntilSelected(MOTORCYCLE)
        tap(awaitMain { shown<View>(map, R.id.main_map_scan_qr_button) })
        // Skips other started activities until one targets the qr-scan-trip host.
        val route = awaitMain { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.takeIf { it.data?.host == "qr-scan-trip" } }

        val unknown = open(route)
        scan(unknown, "VIN-NONE")
        // The dialog is a child of the screen's only fragment. singleOrNull keeps the wait going
        // while there is none, or more than one.
        val dialog = awaitMain { screenFragment(unknown).childFragmentManager.fragments.filterIsInstance<ActionDialogFragment>().singleOrNull() }
        assertEquals("NotFound", dialog.requireArguments().getString("extra:Title"))

        // A new screen from the same route, so the first screen's error dialog has no part in the
        // second scan.
        val screen = open(route)
        scan(screen, "VIN-MOTO-1")
        awaitMain { screen.isFinishing.takeIf { it } }
        // The backend keeps bookings by account id, so the id is looked up by email first.
        // single() requires exactly one booking, which shows the unknown code booked nothing.
        val booking = backend.createdBookings.of(checkNotNull(backend.accounts.account("ada@example.com")).id).single()
        assertEquals("moto-1", booking.vehicleId)
        // The trip must have been started for that same booking.
        assertNotNull(backend.startTrips.activatedOn(booking.id))
    }

    private fun screenFragment(screen: Activity): Fragment = (screen as FragmentActivity).supportFragmentManager.fragments.single()

    /** The camera is the host's: hands [code] back as the scanner's result, as its screen does. */
    private fun scan(screen: Activity, code: String) {
        // Waits for the scanner activity that the screen starts for a result.
        val scanner = awaitMain { shadowOf(screen).nextStartedActivityForResult }
        // Answers that request with RESULT_OK and the code under the scanner library's result key.
        shadowOf(screen).receiveResult(scanner.intent, Activity.RESULT_OK, Intent().putExtra(Intents.Scan.RESULT, code))
    }
}
