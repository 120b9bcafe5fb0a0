/*
 * Runs the shared start-trip check for the motorcycle, whose vehicle is "moto-1" and whose route
 * is "motorcycle-start-trip".
 */
package seat.code.galnotec.starttrip

import app.booking10.VehicleType
import backend.BackendServer
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import seat.code.galnotec.AppTestRunner
import seat.code.galnotec.Backend

/** The motorcycle's start-trip route activates the ready booking, the trip starts and the screen closes. */
@RunWith(AppTestRunner::class)
class MotorcycleStartTripTest {

    /**
     * The backend is started once for the class and stopped after its test.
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
     * All steps and assertions live in StartTrips.assertStartTripActivates.
     */
    @Test
    fun startTripActivatesTheBooking() =
        StartTrips.assertStartTripActivates(backend, "moto-1", VehicleType.MOTORCYCLE, "motorcycle-start-trip")
}
