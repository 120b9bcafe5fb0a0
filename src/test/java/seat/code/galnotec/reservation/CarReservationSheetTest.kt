/*
 * Runs the shared cancel-then-start-trip scenario of Reservations for a car. The query picks
 * car-1, "car-start-trip" is handed over as given, and the lambda turns the car sheet's views into
 * a Reservations.Sheet.
 */
package seat.code.galnotec.reservation

import backend.BackendServer
import app.evnorio.CarReservationSheetFragment
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import seat.code.galnotec.AppTestRunner
import seat.code.galnotec.Backend
import seat.code.galnotec.awaitMain
import seat.code.galnotec.map.sheet

/** The polled booking of a car brings its reservation sheet; Cancel and Start trip on it. */
@RunWith(AppTestRunner::class)
class CarReservationSheetTest {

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
    fun cancelThenStartTrip() = Reservations.assertCancelThenStartTrip(backend, "vehicleId=car-1&vehicleType=CAR", "car-start-trip") { host ->
        val sheet = host.sheet<CarReservationSheetFragment>().binding
        // The booking number arrives with the polled booking, so the test waits for it before
        // comparing.
        awaitMain { sheet.bookingNumber.text.toString().takeIf { it.isNotEmpty() } }
        assertEquals("1234 KLM", sheet.bookingNumber.text.toString())
        // For the car the content container stands in for the sheet, and startBooking for the
        // start trip button.
        Reservations.Sheet(host.sheet<CarReservationSheetFragment>(), sheet.contentContainer, sheet.cancelBooking, sheet.startBooking)
    }
}
