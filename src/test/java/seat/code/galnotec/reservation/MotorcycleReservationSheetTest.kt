/*
 * Runs the shared cancel-then-start-trip scenario of Reservations for a motorcycle. The query
 * picks moto-1, "motorcycle-start-trip" is handed over as given, and the lambda turns the
 * motorcycle sheet's views into a Reservations.Sheet.
 */
package seat.code.galnotec.reservation

import backend.BackendServer
import motorcycle.reservationsheet.view.MotorcycleReservationSheetFragment
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import seat.code.galnotec.AppTestRunner
import seat.code.galnotec.Backend
import seat.code.galnotec.awaitMain
import seat.code.galnotec.map.sheet

/** The polled booking of a motorcycle brings its reservation sheet; Cancel and Start trip on it. */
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
    fun cancelThenStartTrip() = Reservations.assertCancelThenStartTrip(backend, "vehicleId=moto-1&vehicleType=MOTORCYCLE", "motorcycle-start-trip") { host ->
        val sheet = host.sheet<MotorcycleReservationSheetFragment>().binding
        // The waiting step uses the plate field, which fills in once the polled booking reaches
        // the sheet.
        awaitMain { sheet.plate.text.toString().takeIf { it.isNotEmpty() } }
        assertEquals("5678 MNP", sheet.model.text.toString())
        // The motorcycle sheet's bottom sheet view and its cancel and start buttons feed the
        // shared steps.
        Reservations.Sheet(host.sheet<MotorcycleReservationSheetFragment>(), sheet.bottomSheet, sheet.cancelBooking, sheet.startBooking)
    }
}
