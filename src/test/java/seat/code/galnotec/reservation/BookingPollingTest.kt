/*
 * Checks that the map stops the booking polling service once its activity stops. The main route is
 * resolved to its activity class, so that Robolectric can build that activity and drive its
 * lifecycle step by step. The test then pauses and stops it, and looks through the services
 * stopped on the application for the polling service.
 */
package seat.code.galnotec.reservation

import android.app.Activity
import android.content.Intent
import android.net.Uri
import backend.BackendServer
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import seat.code.emobility.realtime.service.BookingPollingService
import seat.code.galnotec.AppTestRunner
import seat.code.galnotec.Backend
import seat.code.galnotec.awaitMain
import seat.code.galnotec.profile.Profiles

/** The map starts the booking polling service while it is on screen, and stops it when it leaves. */
@RunWith(AppTestRunner::class)
class BookingPollingTest {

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
    fun theMapStopsThePollingWhenItStops() {
        Profiles.signedIn(backend, "ada@example.com")
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("galnotec://main"))
        val app = RuntimeEnvironment.getApplication()
        // The cast is unchecked because the class is loaded by name.
        @Suppress("UNCHECKED_CAST")
        val screen = Class.forName(app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name) as Class<Activity>
        // Building the activity directly keeps its controller, so the test can pause and stop it
        // later.
        val main = Robolectric.buildActivity(screen, intent).setup()
        // Waits until the polling service has been started, so its stop below can be told apart
        // from never starting.
        Reservations.startedPolling()

        // pause comes before stop, as in a real activity leaving the screen.
        main.pause().stop()

        // The telematics bootstrap stops its own service too (no car trip): look for the polling service's stop.
        val stopped = awaitMain {
            // generateSequence pulls stopped services until the queue returns null. firstOrNull
            // takes the first one of the polling class, discarding earlier entries such as the
            // telematics service's own stop.
            generateSequence { shadowOf(app).nextStoppedService }.firstOrNull { it.component?.className == BookingPollingService::class.java.name }
        }
        // The stop found is the polling service's.
        assertEquals(BookingPollingService::class.java.name, stopped.component?.className)
    }
}
