/*
 * Puts bookings straight into the backend with Bookings.add, then opens the screens that show
 * them. The first test opens a finished booking's detail through its route and reads the
 * reference, station and charge, then checks that the cancel button is hidden. The second test
 * opens the trips history from the drawer and follows an upcoming row to its detail. It cancels
 * that booking through the question dialog and passes the detail's result back to the history by
 * hand, so the upcoming list reloads with one row.
 */
package seat.code.galnotec.bookings

import android.view.View
import backend.BackendServer
import date.format.CurrencyFormatter
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import seat.code.galnotec.AppTestRunner
import seat.code.galnotec.Backend
import seat.code.galnotec.R
import seat.code.galnotec.awaitMain
import seat.code.galnotec.bookings.Bookings.follow
import seat.code.galnotec.bookings.Bookings.shownText
import seat.code.galnotec.main.tap
import seat.code.galnotec.map.userServices
import seat.code.galnotec.profile.Profiles

/**
 * A finished booking's detail (its 'booking-detail' route, as the finished tab opens it) shows its
 * reference, station and charge, and no "Delete trip"; an upcoming booking opened from the upcoming
 * tab is cancelled after the question, and the tab then no longer lists it.
 */
@RunWith(AppTestRunner::class)
class BookingDetailTest {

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
    fun finishedBookingShowsItsData() {
        Profiles.signedIn(backend, "ada@example.com")
        // Day 20 with a cost, which gives reference "REF-000" + 20 = "REF-00020".
        val id = Bookings.add(backend, "ada@example.com", "FINISHED", 20, withCost = true)

        val detail = Bookings.openDetail(id)

        // The reference is shown with a leading '#'.
        assertEquals("#REF-00020", detail.shownText(R.id.textView18))
        assertEquals("Plaça Catalunya", detail.shownText(R.id.textView9))
        // Formatted with the same CurrencyFormatter as the app, so the expected text follows the
        // machine's locale.
        assertEquals(CurrencyFormatter().formatCurrency(12.5, "EUR"), detail.shownText(R.id.textView21))
        // A finished booking hides its cancel button.
        assertEquals(View.GONE, detail.findViewById<View>(R.id.cancelButton).visibility)
    }

    @Test
    fun cancelledBookingLeavesTheUpcomingTab() {
        Profiles.signedIn(backend, "bob@example.com")
        // Service "3" is selected before the history opens.
        userServices().selectUserService("3")
        val kept = Bookings.add(backend, "bob@example.com", "CREATED", 3)
        // Two upcoming bookings, on 3 and 5 January 2027.
        val cancelled = Bookings.add(backend, "bob@example.com", "CREATED", 5)
        val history = Bookings.openHistory()

        // Waits for both rows; the asserts below expect the first row to be the day-5 booking.
        // follow keeps the intent for the result delivered later.
        val (detail, intent) = history.follow(Bookings.list(history, R.id.upcomingBookings, 2).getChildAt(0))
        // The cancel button may be shown later, so the tap waits until it is visible.
        tap(awaitMain { detail.findViewById<View>(R.id.cancelButton).takeIf { it.visibility == View.VISIBLE } })
        Bookings.confirm(detail)

        // The detail finishes once the cancellation is done.
        awaitMain { detail.isFinishing.takeIf { it } }
        assertEquals("CANCELED", backend.bookings.status(cancelled))
        assertEquals("CREATED", backend.bookings.status(kept))
        // Robolectric does not deliver activity results on its own, so the detail's result code is
        // handed to the history here.
        shadowOf(history).receiveResult(intent, shadowOf(detail).resultCode, null)
        // Waits until the upcoming list shows one row.
        Bookings.list(history, R.id.upcomingBookings, 1)
    }
}
