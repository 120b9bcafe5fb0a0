/*
 * Checks a booking whose reservation starts later: its preparation sheet shows over the map with
 * the time left. Cancel on that sheet, confirmed in a dialog, returns the map to idle and hides
 * the sheet. The backend's stored status of the account's only booking is then CANCELED.
 */
package seat.code.galnotec.reservation

import android.widget.Button
import app.booking.preparation.PreparationSheetFragment
import app.booking10.BookingEvent
import app.dialog.DecisionDialog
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
import seat.code.galnotec.main.tap
import seat.code.galnotec.map.mainState
import seat.code.galnotec.map.sheet
import seat.code.galnotec.profile.Profiles

/** A booking whose reservation starts later is in preparation; its sheet over the map, and Cancel on it. */
@RunWith(AppTestRunner::class)
class PreparationSheetTest {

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
    fun preparationThenCancel() {
        // The start is 600_000 ms, or 10 minutes, from now, and the end 900_000 ms, or 15 minutes,
        // after that.
        val start = System.currentTimeMillis() + 600_000
        val host = Reservations.bookFromMap(backend, "ada@example.com", "vehicleId=car-1&vehicleType=CAR&reservationStart=$start&reservationEnd=${start + 900_000}")
        val fragment = host.sheet<PreparationSheetFragment>()
        val sheet = fragment.binding
        // Waits until the sheet is not hidden and the remaining time has text.
        awaitMain { sheet.takeIf { !Reservations.hidden(it.bottomSheet) && it.remainingTime.text.isNotEmpty() } }
        // Ten minutes minus the setup time reads as 10:00 or 9:xx, for example "9:58 left", which
        // the pattern accepts.
        assertEquals(true, Regex("(9|10):[0-5][0-9] left").matches(sheet.remainingTime.text))

        tap(sheet.cancelBooking)
        // Cancel asks in a DecisionDialog; its second button confirms.
        Profiles.dialog(fragment, DecisionDialog::class.java).findViewById<Button>(R.id.secondButton).performClick()
        // Waits for both the idle booking state and the sheet hiding, since either may come first.
        awaitMain { mainState().takeIf { it == BookingEvent.Idle && Reservations.hidden(sheet.bottomSheet) } }
        val account = checkNotNull(backend.accounts.account("ada@example.com"))
        // The account has exactly one created booking, or single() fails, and its status on the
        // backend is CANCELED.
        assertEquals("CANCELED", backend.current.status(backend.createdBookings.of(account.id).single()))
    }
}
