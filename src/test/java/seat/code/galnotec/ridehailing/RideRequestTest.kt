/*
 * Exercises a whole ride-hailing request. Rides.openForm places the device, selects the service,
 * shows the map and taps the two stop markers until the map's RidePlanning state holds the
 * expected pick-up and drop-off ids, then returns the form sheet. The test raises the passenger
 * count to two and books, picks two passes on the passes screen, and hands that screen's result
 * back to the main activity. It then follows the create-booking link and reads the booking the
 * backend recorded. The related helper reads relationship maps whose "data" entry is either one
 * object or a list of objects, and returns their ids.
 */
package seat.code.galnotec.ridehailing

import alvalin.form.JalraRiaFragment
import android.app.Activity
import app.booking10.BookingEvent
import app.map.MainMapFragment
import backend.BackendServer
import com.google.android.gms.maps.model.LatLng
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import seat.code.galnotec.AppTestRunner
import seat.code.galnotec.Backend
import seat.code.galnotec.awaitMain
import seat.code.galnotec.booking.Bookings
import seat.code.galnotec.main.tap
import seat.code.galnotec.map.DEVICE
import seat.code.galnotec.map.SANTS
import seat.code.galnotec.map.SAGRADA_FAMILIA
import seat.code.galnotec.map.googleMap
import seat.code.galnotec.map.mainState
import seat.code.galnotec.map.placeDevice
import seat.code.galnotec.map.sheet
import seat.code.galnotec.map.showMainMap
import seat.code.galnotec.map.userServices
import seat.code.galnotec.open
import seat.code.galnotec.profile.Profiles
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import seat.code.galnotec.R
import seat.code.galnotec.checkout.view.MultiPassesActivity

/** With ride hailing chosen, two stops tapped on the map fill the form; two passengers, a pass each, make the booking. */
@RunWith(AppTestRunner::class)
class RideRequestTest {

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
    fun aRideForTwoWithAPassEachIsRequested() {
        Profiles.signedIn(backend, "rider@example.com")
        val weekly = backend.passes.addPass("rider@example.com", "Weekly pass")
        val monthly = backend.passes.addPass("rider@example.com", "Monthly pass")
        val form = Rides.openForm()
        // Waiting for the drop-off label shows that the form has received both picks before the
        // pick-up label is compared.
        awaitMain { form.binding.dropOffStop.text.toString().takeIf { it == "Sagrada Família" } }
        assertEquals("Sants Estació", form.binding.pickUpStop.text.toString())

        tap(form.binding.incrementPassengers)
        // A single increment must read 2, which matches the two passes the passes screen is asked
        // for below.
        assertEquals("2", form.binding.passengersSelected.text.toString())
        tap(form.binding.bookNow)
        val main = form.requireActivity()
        val request = awaitMain {
            // Each call to nextStartedActivityForResult removes one queued request.
            // generateSequence drains them and keeps the first one aimed at the passes screen, and
            // awaitMain repeats until such a request appears.
            generateSequence { shadowOf(main).nextStartedActivityForResult }
                .firstOrNull { it.intent.component?.className == MultiPassesActivity::class.java.name }
        }
        // One pass is required per passenger, so 2 here; getIntExtra gives 0 if the extra is
        // missing, which would fail this check.
        assertEquals(2, request.intent.getIntExtra("extra:requiredPassesAmount", 0))
        val passes = open(request.intent)
        // At least three rows are awaited because rows 1 and 2 are tapped next.
        val list = awaitMain { passes.findViewById<RecyclerView>(R.id.passes_recycler_view)?.takeIf { it.childCount >= 3 } }
        tap(list.getChildAt(1))
        tap(list.getChildAt(2))
        tap(passes.findViewById(R.id.passes_confirm_button))
        // Robolectric does not deliver the finished passes screen's result by itself. Its result
        // code and data are therefore passed back to the main activity as the answer to the same
        // request intent.
        shadowOf(main).receiveResult(request.intent, shadowOf(passes).resultCode, shadowOf(passes).resultIntent)

        val booking = awaitMain { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.takeIf { it.data?.host == "create-booking" } }
        // Opening the create-booking link starts the booking, and its dialog must report the
        // request as sent before the backend is read.
        assertEquals("Request sent", Bookings.dialogTexts(open(booking) as FragmentActivity).first)
        val made = backend.createdBookings.of(checkNotNull(backend.accounts.account("rider@example.com")).id).single()
        assertEquals("stop-1", made.stationId)
        assertEquals(2, (made.attributes["passengers"] as Number).toInt())
        assertEquals("stop-2", made.related("destinationStation").single())
        // The booking must carry both passes, in the order they were added.
        assertEquals(listOf(weekly, monthly), made.related("passIds"))
    }
}

/** The ids that [name] of a created booking's relationships names. */
private fun backend.CreatedBookings.Booking.related(name: String): List<Any?> =
    when (val data = (relationships[name] as Map<*, *>)["data"]) {
        is List<*> -> data.map { (it as Map<*, *>)["id"] }
        else -> listOf((data as Map<*, *>)["id"])
    }

/** The ride-hailing service (2 of services.json) and its map. */
object Rides {
    /** Chooses ride hailing, opens the map and taps Sants, then Sagrada Família: the request form. */
    fun openForm(): JalraRiaFragment {
        placeDevice(DEVICE)
        userServices().refreshUserServices()
        userServices().selectUserService("2")
        val host = showMainMap()
        // Each pick waits on the map's RidePlanning state rather than on the marker, so the form
        // is only read after the map has taken both stops.
        pick(host, SANTS) { it.pickUpStop?.id == "stop-1" }
        pick(host, SAGRADA_FAMILIA) { it.dropOffStop?.id == "stop-2" }
        return host.sheet()
    }

    /** Taps the stop at [position], two seconds apart (a tap on a picked stop clears it), until [picked]. */
    private fun pick(host: MainMapFragment, position: LatLng, picked: (BookingEvent.RidePlanning) -> Boolean) {
        val map = host.googleMap()
        // lastTap starts at 0, so the first pass taps at once. After that, a tap is repeated only
        // when more than 2,000 ms have passed, so a slow state update is not answered with a
        // second tap that would clear the pick.
        var lastTap = 0L
        awaitMain(30_000) {
            (mainState() as? BookingEvent.RidePlanning)?.takeIf(picked) ?: null.also {
                if (System.currentTimeMillis() - lastTap > 2_000) {
                    // Markers are matched by exact LatLng equality. If none is there yet, nothing
                    // is tapped and lastTap is unchanged, so the next pass tries again straight
                    // away.
                    map.markers.firstOrNull { it.position == position }?.let { map.performMarkerClick(it); lastTap = System.currentTimeMillis() }
                }
            }
        }
    }
}
