package seat.code.galnotec.bookings

import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.dialog.ActionDialogFragment
import backend.BackendServer
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import seat.code.galnotec.AppTestRunner
import seat.code.galnotec.Backend
import seat.code.galnotec.R
import seat.code.galnotec.bookings.Bookings.follow
import seat.code.galnotec.bookings.Bookings.pickTime
import seat.code.galnotec.bookings.Bookings.shownText
import seat.code.galnotec.main.tap
import seat.code.galnotec.profile.Profiles
import java.time.Instant
import java.time.temporal.ChronoUnit

/**
 * The detail's Edit opens the booking's dates; a new end time saved there shows on the detail.
 * Dates that overlap another of the rider's bookings are refused by the backend, and a booking whose
 * reservation has begun is not moved: the screen says so.
 */
@RunWith(AppTestRunner::class)
class EditBookingTest {

    /**
     * Started once before the class's tests and stopped after all of them, so state seeded by one
     * test is still there for the next.
     */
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
     * Title of the action dialog that Bookings.dialog finds on the screen, compared against the
     * success or refusal string resource.
     */
    private fun dialogTitle(screen: FragmentActivity) =
        Bookings.dialog(screen, ActionDialogFragment::class.java).findViewById<TextView>(R.id.titleText).text.toString()

    @Test
    fun newDatesShowOnTheDetail() {
        Profiles.signedIn(backend, "ada@example.com")
        val id = Bookings.add(backend, "ada@example.com", "CREATED", 3)
        val detail = Bookings.openDetail(id)
        // The returned text is not kept; the call has the detail show its end time before Edit is
        // followed.
        detail.shownText(R.id.textView20)

        // follow gives the edit screen together with the intent that opened it; that intent is
        // needed later to deliver the edit's result to the detail.
        val (edit, intent) = detail.follow(detail.findViewById(R.id.editBooking))
        edit.shownText(R.id.end_booking_time_view)
        // pickTime returns the end time as the screen shows it, which becomes the text the detail
        // is expected to show after the save.
        val end = edit.pickTime(R.id.end_booking_time_view, 14, 30)
        tap(edit.findViewById(R.id.check_availability_button))

        assertEquals(edit.getString(R.string.edit_booking_screen_success_dialog_title), dialogTitle(edit))
        // Robolectric does not pass results between activities on its own, so the edit screen's
        // result code reaches the detail through its shadow, with no data intent.
        shadowOf(detail).receiveResult(intent, shadowOf(edit).resultCode, null)
        // The expected text goes in as the second argument, and the value returned is asserted
        // equal to it.
        assertEquals(end, detail.shownText(R.id.textView20, end))
    }

    @Test
    fun datesOverlappingAnotherBookingAreRefused() {
        Profiles.signedIn(backend, "cy@example.com")
        val id = Bookings.add(backend, "cy@example.com", "CREATED", 3)
        // A second booking for the same rider, with its own start from Bookings.january2027, is
        // what the first booking's new 14:00 end is expected to run into.
        Bookings.add(backend, "cy@example.com", "CREATED", 3, start = Bookings.january2027(3, 13))
        val detail = Bookings.openDetail(id)
        detail.shownText(R.id.textView20)

        val (edit, _) = detail.follow(detail.findViewById(R.id.editBooking))
        edit.shownText(R.id.end_booking_time_view)
        edit.pickTime(R.id.end_booking_time_view, 14, 0)
        tap(edit.findViewById(R.id.check_availability_button))

        assertEquals(edit.getString(R.string.edit_booking_bookings_overlapping_title), dialogTitle(edit))
    }

    @Test
    fun startedBookingIsRefused() {
        Profiles.signedIn(backend, "bob@example.com")
        // An hour in the past, so the reservation has already begun, truncated to whole seconds so
        // the instant carries no fraction.
        val start = Instant.now().minus(1, ChronoUnit.HOURS).truncatedTo(ChronoUnit.SECONDS)
        val id = Bookings.add(backend, "bob@example.com", "CREATED", 1, start = start)
        val detail = Bookings.openDetail(id)
        detail.shownText(R.id.textView20)

        val (edit, _) = detail.follow(detail.findViewById(R.id.editBooking))
        edit.shownText(R.id.end_booking_time_view)
        // The chosen end time plays no part in this outcome; the refusal rests on the start
        // already being past.
        edit.pickTime(R.id.end_booking_time_view, 23, 59)
        tap(edit.findViewById(R.id.check_availability_button))

        assertEquals(edit.getString(R.string.edit_booking_startbeforecurrent_title), dialogTitle(edit))
    }
}
