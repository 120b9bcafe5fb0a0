/*
 * Tests the dates widget in the main map's sheet. A car station is tapped and service "3"
 * selected, and the sheet's BookingDatesWidget is then expected to show the stored start date.
 * Tapping the widget should start the dates selector. The second test picks service "1" while the
 * main activity is put aside and waits for the widget to leave the map fragment.
 */
package seat.code.galnotec.booking

import android.os.Looper
import app.booking.dates.BookingDatesWidget
import backend.BackendServer
import date.format.DateFormatter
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
import seat.code.galnotec.aside
import seat.code.galnotec.awaitMain
import seat.code.galnotec.map.sheet
import seat.code.galnotec.map.showMainMap
import seat.code.galnotec.map.tapCarStation
import seat.code.galnotec.map.userServices
import java.time.Duration

/** With a scheduled sharing service, the map shows the kept trip dates; a tap opens the dates selector. */
@RunWith(AppTestRunner::class)
class BookingDatesWidgetTest {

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
    fun scheduledSharingShowsTheDatesWidget() {
        tapCarStation()
        userServices().selectUserService("3")
        // sheet waits for the widget fragment in the map's sheet; requireView fails if that
        // fragment has no view.
        val widget = showMainMap().sheet<BookingDatesWidget>().requireView()

        // The widget shows the stored dates, so checkNotNull fails the test when none are stored.
        val start = checkNotNull(DatesForm.storedDates()).getStartDate()
        val time = DateFormatter().formatTime(start)
        // The view named booking_dates_start_date is expected to hold the formatted time, and
        // booking_dates_start_time the short date.
        awaitMain { widget.findViewById<android.widget.TextView>(R.id.booking_dates_start_date).text.toString().takeIf { it == time } }
        assertEquals(DateFormatter().formatShortDate(start),
            widget.findViewById<android.widget.TextView>(R.id.booking_dates_start_time).text.toString())

        val app = shadowOf(RuntimeEnvironment.getApplication())
        // Drains the recorded started activities, so the read after the click can only return the
        // widget's intent.
        while (app.nextStartedActivity != null) Unit
        // Moves the main looper clock two seconds on before the click, as the other tap helpers
        // here do.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        widget.performClick()
        assertEquals("galnotec://booking-dates-selector", awaitMain { app.nextStartedActivity }.dataString)
    }

    @Test
    fun anotherServiceChosenWhileTheMapIsAwayHidesTheWidget() {
        tapCarStation()
        userServices().selectUserService("3")
        val host = showMainMap()
        // Waits until the widget is present before the service is changed.
        host.sheet<BookingDatesWidget>()

        host.requireActivity().aside {
            // Chosen again if the main screen's own refresh of the services puts the stored one back.
            awaitMain<Boolean> {
                if (userServices().observeSelectedUserService().value?.id != "1") userServices().selectUserService("1")
                // takeIf yields null while a BookingDatesWidget is still among the host's child
                // fragments, so the loop runs until it is removed.
                host.childFragmentManager.fragments.none { it is BookingDatesWidget }.takeIf { it }
            }
        }
    }
}
