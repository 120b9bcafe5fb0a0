/*
 * Checks that the dates selector refuses dates it cannot book. The refusal must show an
 * ActionDialogFragment titled with the reason, and the app state must not change. storedDates is
 * read before and after each check. dialogTitle waits until the dialog's view exists before
 * reading its title.
 */
package seat.code.galnotec.booking

import android.widget.TextView
import app.dialog.ActionDialogFragment
import androidx.fragment.app.FragmentActivity
import backend.BackendServer
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import seat.code.galnotec.AppTestRunner
import seat.code.galnotec.Backend
import seat.code.galnotec.R
import seat.code.galnotec.awaitMain

/** Dates that can't be booked are refused with a dialog and not kept. */
@RunWith(AppTestRunner::class)
class BookingDatesErrorsTest {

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
     * The null-safe chain gives null until the first fragment has a child ActionDialogFragment
     * with a created view, so requireView below never sees a dialog that is not yet on screen.
     */
    private fun dialogTitle(screen: FragmentActivity): String = awaitMain {
        screen.supportFragmentManager.fragments.firstOrNull()?.childFragmentManager?.fragments
            ?.firstOrNull { it is ActionDialogFragment && it.view != null }
    }.requireView().findViewById<TextView>(R.id.titleText).text.toString()

    @Test
    fun startInThePastIsRefused() {
        val screen = DatesForm.open()
        val before = DatesForm.storedDates()

        // No dates are picked here, so the check runs on the screen's initial dates, which this
        // test expects to be refused as past.
        DatesForm.checkAvailability(screen)

        assertEquals("The start is in the past", dialogTitle(screen))
        // The screen stays open after a refusal, whereas an accepted check finishes it.
        assertFalse(screen.isFinishing)
        // Compared with equals, so the test also holds when nothing was stored before.
        assertEquals(before, DatesForm.storedDates())
    }

    @Test
    fun endBeforeStartIsRefused() {
        val screen = DatesForm.open()
        val before = DatesForm.storedDates()

        // Tomorrow 12:00 to tomorrow 10:00, which puts the end two hours before the start.
        DatesForm.pick(screen, DatesForm.tomorrowAt(12), DatesForm.tomorrowAt(10))
        DatesForm.checkAvailability(screen)

        assertEquals("The end is before the start", dialogTitle(screen))
        assertEquals(before, DatesForm.storedDates())
    }
}
