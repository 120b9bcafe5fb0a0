/*
 * Runs the shared cancel-then-start-trip scenario of Reservations for a bicycle. The query picks
 * the bike, "bicycle-start-trip" is handed over as given, and the lambda turns the bicycle sheet's
 * views into a Reservations.Sheet for the shared steps.
 */
package seat.code.galnotec.reservation

import backend.BackendServer
import belterix.BicycleReservationSheetFragment
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import seat.code.galnotec.AppTestRunner
import seat.code.galnotec.Backend
import seat.code.galnotec.awaitMain
import seat.code.galnotec.map.sheet

/** The polled booking of a bicycle brings its reservation sheet; Cancel and Start trip on it. */
@RunWith(AppTestRunner::class)
class BicycleReservationSheetTest {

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
    fun cancelThenStartTrip() = Reservations.assertCancelThenStartTrip(backend, "vehicleId=bike-1&vehicleType=BICYCLE", "bicycle-start-trip") { host ->
        val sheet = host.sheet<BicycleReservationSheetFragment>().binding
        // The plate is filled in once the booking data reaches the sheet, so the text is waited
        // for before it is compared.
        awaitMain { sheet.licensePlate.text.toString().takeIf { it.isNotEmpty() } }
        assertEquals("B-0001", sheet.licensePlate.text.toString())
        // The bicycle sheet is looked up again from the host, and its bottom sheet layout and both
        // buttons are handed to the shared steps.
        Reservations.Sheet(host.sheet<BicycleReservationSheetFragment>(), sheet.bottomSheetLayout, sheet.cancelBooking, sheet.startTrip)
    }
}
