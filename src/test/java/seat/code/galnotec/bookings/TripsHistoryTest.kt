package seat.code.galnotec.bookings

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import com.google.android.material.tabs.TabLayout
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import seat.code.galnotec.AppTestRunner
import seat.code.galnotec.Backend
import seat.code.galnotec.R
import seat.code.galnotec.awaitMain
import seat.code.galnotec.map.userServices
import seat.code.galnotec.profile.Profiles
import seat.code.galnotec.reservation.Reservations
import seat.code.galnotec.starttrip.StartTrips
import java.time.Instant
import seat.code.galnotec.booking.Bookings as CreateBookings

/**
 * The drawer's Trips row opens the trips history of the signed-in rider of a scheduled service:
 * the upcoming tab lists their upcoming bookings, latest first, in pages of 10 (the second as the
 * list scrolls to its end), the finished tab their finished ones; a booking made in the app is listed
 * (a vehicle's once it has ended).
 */
@RunWith(AppTestRunner::class)
class TripsHistoryTest {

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
    fun tripsRowListsUpcomingAndFinishedBookings() {
        Profiles.signedIn(backend, "ada@example.com")
        // The history belongs to the rider of a scheduled service, so user service "3" is selected
        // before any booking is opened.
        userServices().selectUserService("3")
        (1..12).forEach { Bookings.add(backend, "ada@example.com", "CREATED", it) }
        // A single finished booking, with a cost, so the finished tab is expected to show exactly
        // one row.
        Bookings.add(backend, "ada@example.com", "FINISHED", 20, withCost = true)

        val history = Bookings.openHistory()

        val upcoming = Bookings.list(history, R.id.upcomingBookings, 10)
        assertEquals("Plaça Catalunya", (upcoming.getChildAt(0).findViewById<TextView>(R.id.subtitle)).text.toString())
        // Position 9 is the last row of the first page; reaching the list's end is what loads the
        // second page and brings the count to 12.
        upcoming.scrollToPosition(9)
        Bookings.list(history, R.id.upcomingBookings, 12)

        history.findViewById<TabLayout>(R.id.bookingsTabLayout).getTabAt(1)!!.select()
        // Selecting the tab takes effect on the main looper; takeIf gives null until exactly one
        // row is there, so awaitMain keeps trying.
        awaitMain { Bookings.list(history, R.id.finishedBookings, 1).childCount.takeIf { it == 1 } }
    }

    @Test
    fun bookingMadeInTheAppIsListed() {
        Profiles.signedIn(backend, "bob@example.com")
        userServices().selectUserService("3")
        // The reservation window is given in epoch milliseconds; the end is 7,200,000 ms after the
        // start, which is two hours.
        val start = Instant.parse("2027-01-05T10:00:00Z").toEpochMilli()
        // The create-booking route takes the station, its type and the reservation window as query
        // parameters, as the app's own booking screen receives them.
        val booking = CreateBookings.openCreateBooking("stationId=st-1&stationType=CAR&reservationStart=$start&reservationEnd=${start + 7_200_000}")
        assertEquals("Trip scheduled", CreateBookings.dialogTexts(booking).first)

        val upcoming = Bookings.list(Bookings.openHistory(), R.id.upcomingBookings, 1)

        assertEquals("Plaça Catalunya", (upcoming.getChildAt(0).findViewById<TextView>(R.id.subtitle)).text.toString())
    }

    /** A car booked from the map is the current booking, not an upcoming row; once cancelled it is a finished one, with no trip times. */
    @Test
    fun carBookingFromTheMapIsListedOnceEnded() {
        // A car booked from the map is the current booking, so the upcoming list is expected to
        // end up GONE rather than showing a row.
        Reservations.bookFromMap(backend, "cy@example.com", "vehicleId=car-1&vehicleType=CAR")
        val upcoming = Bookings.openHistory().findViewById<RecyclerView>(R.id.upcomingBookings)
        awaitMain { upcoming.takeIf { it.visibility == View.GONE } }

        val id = backend.createdBookings.of(checkNotNull(backend.accounts.account("cy@example.com")).id).single().id
        // The booking is cancelled from outside the app, and the backend must answer HTTP 204
        // before the history is reopened.
        assertEquals(204, StartTrips.activateElsewhere(backend, "cy@example.com", id, "cancel"))
        // Reopened so that the history loads the booking now that it has ended.
        val history = Bookings.openHistory()
        history.findViewById<TabLayout>(R.id.bookingsTabLayout).getTabAt(1)!!.select()

        val row = Bookings.list(history, R.id.finishedBookings, 1).getChildAt(0)
        // Trimmed before comparing, so whitespace around the dash in the row's subtitle does not
        // matter.
        assertEquals("-", row.findViewById<TextView>(R.id.subtitle).text.trim())
    }
}
