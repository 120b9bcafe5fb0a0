/*
 * Ride-hailing tests that request a ride through requestRide and then inspect the sheet that the
 * polled booking brings onto the map. The first test reads the booking-ready sheet's route,
 * minutes and reference, then cancels the ride through the decision dialog and checks the status
 * on the backend. The second activates the booking from outside the app and expects the trip sheet
 * to show the pick-up address. Both tests share one backend started once for the class, so each
 * uses its own account, which keeps the single() lookups of created bookings unambiguous.
 */
package seat.code.galnotec.ridehailing

import android.widget.Button
import app.alvalin.bookingready.BookingReadySheetFragment
import app.booking10.BookingEvent
import app.dialog.DecisionDialog
import app.map.MainMapFragment
import app.valvovan.ValvoVanSheet
import org.junit.Assert.assertFalse
import seat.code.galnotec.starttrip.StartTrips
import backend.BackendServer
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import seat.code.galnotec.AppTestRunner
import seat.code.galnotec.Backend
import seat.code.galnotec.R
import seat.code.galnotec.awaitMain
import seat.code.galnotec.booking.Bookings
import seat.code.galnotec.main.tap
import seat.code.galnotec.map.mainState
import seat.code.galnotec.map.sheet
import seat.code.galnotec.map.showMainMap
import seat.code.galnotec.map.userServices
import seat.code.galnotec.profile.Profiles
import seat.code.galnotec.reservation.Reservations

/** The requested ride, polled, brings the driver-assigned sheet over the map; Cancel, confirmed, cancels it. */
@RunWith(AppTestRunner::class)
class RideReadySheetTest {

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
    fun theRequestedRideShowsItsSheetAndIsCancelled() {
        val host = requestRide("rider@example.com")
        val fragment = host.sheet<BookingReadySheetFragment>()
        val sheet = fragment.binding
        // The origin text and the sheet's visibility are awaited together, since the sheet can be
        // filled before it appears, or the other way round.
        awaitMain { sheet.route.originName.text.toString().takeIf { it == "Sants Estació" && !Reservations.hidden(sheet.bottomSheetContainer) } }
        assertEquals("Sagrada Família", sheet.route.destinationName.text.toString())
        assertEquals("2", sheet.etaMinutes.text.toString())
        val account = checkNotNull(backend.accounts.account("rider@example.com"))
        // The reference shown is "#R-" followed by the backend's id of the one booking this
        // account made.
        assertEquals("#R-" + backend.createdBookings.of(account.id).single().id, sheet.referenceId.text.toString())

        tap(sheet.cancelBooking)
        Profiles.dialog(fragment, DecisionDialog::class.java).findViewById<Button>(R.id.secondButton).performClick()
        // Either NotStarted or Idle is accepted as the state after a cancelled ride. The sheet
        // must also be hidden before the backend status is read.
        awaitMain { mainState().takeIf { it == BookingEvent.NotStarted || it == BookingEvent.Idle }?.takeIf { Reservations.hidden(sheet.bottomSheetContainer) } }
        assertEquals("CANCELED", backend.current.status(backend.createdBookings.of(account.id).single()))
    }

    @Test
    fun theRideUnderWayShowsItsSheetOverTheMap() {
        val host = requestRide("passenger@example.com")
        val account = checkNotNull(backend.accounts.account("passenger@example.com"))
        // 204 is the HTTP No Content status, and the test expects it from the activation call.
        // Because the booking is activated outside the app, the change reaches the map through the
        // polling started in requestRide.
        assertEquals(204, StartTrips.activateElsewhere(backend, "passenger@example.com", backend.createdBookings.of(account.id).single().id))

        val sheet = host.sheet<ValvoVanSheet>().binding
        // A non-empty origin is awaited before the exact comparison below, so that comparison is
        // never made on a sheet that is still loading.
        awaitMain { sheet.tripAddressesView.originAddress.text.toString().takeIf { it.isNotEmpty() && !Reservations.hidden(sheet.bottomSheetContainer) } }
        assertEquals("Plaça dels Països Catalans 1, Barcelona", sheet.tripAddressesView.originAddress.text.toString())
        // The map's activity must still be running, so showing the trip sheet must not close it.
        assertFalse(host.requireActivity().isFinishing)
    }

    /** Signs [email] in with ride hailing chosen, opens the map with its booking polling and requests a ride from Sants to Sagrada Família. */
    private fun requestRide(email: String): MainMapFragment {
        Profiles.signedIn(backend, email)
        userServices().refreshUserServices()
        userServices().selectUserService("2")
        val host = showMainMap()
        Reservations.startedPolling()
        // The reservation starts 3,600,000 ms (one hour) after the current time, so it lies in the
        // future when it is sent.
        val start = System.currentTimeMillis() + 3_600_000
        val query = "stationId=stop-1&destinationStationId=stop-2&passengers=2&reservationStart=$start&stationType=CAR"
        // The first of the create-booking dialog's texts must read "Request sent" before the map
        // is handed back.
        assertEquals("Request sent", Bookings.dialogTexts(Bookings.openCreateBooking(query)).first)
        return host
    }
}
