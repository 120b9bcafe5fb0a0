/*
 * Picks valid dates for tomorrow on the dates selector, runs the availability check, waits for the
 * screen to finish, and reads the dates kept in the app state.
 */
package seat.code.galnotec.booking

import backend.BackendServer
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import seat.code.galnotec.AppTestRunner
import seat.code.galnotec.Backend
import seat.code.galnotec.awaitMain

/** The dates picked on 'booking-dates-selector' are kept in the app state once checked. */
@RunWith(AppTestRunner::class)
class BookingDatesSelectorTest {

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
    fun checkedDatesAreKept() {
        val screen = DatesForm.open()
        val start = DatesForm.tomorrowAt(10)
        val end = DatesForm.tomorrowAt(12)

        DatesForm.pick(screen, start, end)
        DatesForm.checkAvailability(screen)

        // The screen finishes only once the check succeeds, so the stored dates are read after
        // that point.
        awaitMain { screen.isFinishing.takeIf { it } }
        val dates = checkNotNull(DatesForm.storedDates())
        // Compared in whole minutes. tomorrowAt keeps the current seconds and milliseconds, so the
        // pickers, which set only hours and minutes, can store 10:00:00 while the Calendar holds
        // 10:00:37.250, and both divide to the same minute.
        assertEquals(start.timeInMillis / 60_000, dates.startDateInMillis / 60_000)
        assertEquals(end.timeInMillis / 60_000, dates.endDateInMillis / 60_000)
    }
}
