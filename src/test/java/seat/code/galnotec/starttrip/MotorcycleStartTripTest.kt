package seat.code.galnotec.starttrip

import app.booking10.BookingEvent
import app.booking10.VehicleType
import backend.BackendServer
import org.junit.AfterClass
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import seat.code.galnotec.AppTestRunner
import seat.code.galnotec.Backend
import seat.code.galnotec.awaitMain
import seat.code.galnotec.profile.Profiles

/** J30: the motorcycle's start-trip route activates the ready booking, the trip starts and the screen closes. */
@RunWith(AppTestRunner::class)
class MotorcycleStartTripTest {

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
    fun startTripActivatesTheBooking() {
        Profiles.signedIn(backend, "ada@example.com")
        val id = StartTrips.readyBooking(backend, "ada@example.com", "moto-1", VehicleType.MOTORCYCLE)

        val screen = StartTrips.openStartTrip("motorcycle-start-trip")

        awaitMain { screen.isFinishing.takeIf { it } }
        assertNotNull(backend.startTrips.activatedOn(id))
        assertTrue(StartTrips.mainState().stateFlow.value is BookingEvent.TripActivated)
    }
}
