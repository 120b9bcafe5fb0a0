/*
 * Follows the car telematics service through a car trip: sign-in must first open a car-key
 * session, and then a ready car booking is started through its route. The shadow application
 * records started and stopped services. await drains those queues until the telematics service
 * turns up, so its start and its stop are each seen once.
 */
package seat.code.galnotec.telematics

import android.content.Intent
import app.booking10.BookingEvent
import app.booking10.VehicleType
import backend.BackendServer
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import seat.code.galnotec.AppTestRunner
import seat.code.galnotec.Backend
import seat.code.galnotec.awaitMain
import seat.code.galnotec.profile.Profiles
import seat.code.galnotec.starttrip.StartTrips

/**
 * On sign-in the car-key client opens its session with the backend; the car telematics service
 * starts with a car trip and stops when the trip is over.
 */
@RunWith(AppTestRunner::class)
class TelematicServiceTest {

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

        /**
         * Compared with the class name of each recorded intent's component.
         */
        private const val SERVICE = "seat.code.galnotec.norbedor.services.continental.ContinentalTelematicService"
    }

    /**
     * generateSequence calls next until it returns null, so each attempt reads every queued intent
     * and drops those of other services.
     */
    private fun await(next: () -> Intent?) =
        awaitMain { generateSequence(next).firstOrNull { it.component?.className == SERVICE } }

    @Test
    fun theServiceRunsDuringACarTrip() {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        Profiles.signedIn(backend, "ada@example.com")
        awaitMain { backend.carKeys.sessions("ada@example.com").takeIf { it.isNotEmpty() } }
        StartTrips.readyBooking(backend, "ada@example.com", "car-1", VehicleType.CAR)
        StartTrips.openStartTrip("car-start-trip")
        awaitMain { StartTrips.mainState().stateFlow.value as? BookingEvent.TripActivated }

        await { app.nextStartedService }

        // The trip is over (the polling stops first, so that it does not bring the trip back).
        StartTrips.polling.destroy()
        // Setting NotStarted directly stands for the trip having ended.
        StartTrips.mainState().setState(BookingEvent.NotStarted)
        await { app.nextStoppedService }
    }
}
