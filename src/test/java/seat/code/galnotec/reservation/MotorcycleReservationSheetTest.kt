package seat.code.galnotec.reservation

import android.widget.Button
import app.booking10.BookingEvent
import app.dialog.DecisionDialog
import backend.BackendServer
import motorcycle.reservationsheet.view.MotorcycleReservationSheetFragment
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
import seat.code.galnotec.awaitMain
import seat.code.galnotec.booking.Bookings
import seat.code.galnotec.main.tap
import seat.code.galnotec.map.mainState
import seat.code.galnotec.map.sheet
import seat.code.galnotec.open
import seat.code.galnotec.profile.Profiles

/** J27: the polled booking of a motorcycle brings its reservation sheet; Cancel and Start trip on it. */
@RunWith(AppTestRunner::class)
class MotorcycleReservationSheetTest {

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
    fun cancelThenStartTrip() {
        val host = Reservations.bookFromMap(backend, "ada@example.com", "vehicleId=moto-1&vehicleType=MOTORCYCLE")
        val sheet = host.sheet<MotorcycleReservationSheetFragment>()
        awaitMain { sheet.binding.model.text.toString().takeIf { it == "5678 MNP" } }

        // Cancel leaves no current booking, and the map browsing again.
        tap(sheet.binding.cancelBooking)
        Profiles.dialog(sheet, DecisionDialog::class.java).findViewById<Button>(R.id.secondButton).performClick()
        awaitMain { mainState().takeIf { it == BookingEvent.Idle && Reservations.hidden(sheet.binding.bottomSheet) } }
        val account = checkNotNull(backend.accounts.account("ada@example.com"))
        assertEquals("CANCELED", backend.current.status(backend.createdBookings.of(account.id).single()))

        // Booked again, Start trip starts the trip.
        Bookings.dialogTexts(Bookings.openCreateBooking("vehicleId=moto-1&vehicleType=MOTORCYCLE"))
        awaitMain { sheet.binding.startBooking.takeIf { it.isEnabled && !Reservations.hidden(sheet.binding.bottomSheet) } }
        tap(sheet.binding.startBooking)
        val next = awaitMain { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.takeIf { it.data?.host == "motorcycle-start-trip" } }
        open(next)
        awaitMain { mainState() as? BookingEvent.TripActivated }
    }
}
