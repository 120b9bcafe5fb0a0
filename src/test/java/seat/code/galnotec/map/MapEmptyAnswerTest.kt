/*
 * Checks that switching to a service with no mobility options empties the map. The fleet of
 * service 1 is loaded first. Selecting service 3 then removes every marker and leaves the main
 * state Idle.
 */
package seat.code.galnotec.map

import app.booking10.BookingEvent
import backend.BackendServer
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import seat.code.galnotec.AppTestRunner
import seat.code.galnotec.Backend
import seat.code.galnotec.awaitMain

@RunWith(AppTestRunner::class)
class MapEmptyAnswerTest {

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
    fun switchingToAServiceWithNoOptionsEmptiesTheMap() {
        placeDevice(DEVICE)
        userServices().refreshUserServices()
        val map = showMainMap().googleMap()
        awaitMain { map.markers.map { it.position }.toSet().takeIf { it == FLEET } }

        // The backend has no options for service 3: the map is cleared and nothing gets selected.
        userServices().selectUserService("3")

        awaitMain { map.markers.isEmpty().takeIf { it } }
        // Idle means no option was selected after the switch.
        assertEquals(BookingEvent.Idle, mainState())
    }
}
