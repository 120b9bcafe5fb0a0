/*
 * Checks the map when the backend stops after the fleet has loaded. Selecting the motorcycle still
 * opens its options detail, but no walking route arrives. The camera frames the device and the
 * vehicle together, and no polyline is drawn.
 */
package seat.code.galnotec.map

import app.booking10.BookingEvent
import backend.BackendServer
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import seat.code.galnotec.AppTestRunner
import seat.code.galnotec.Backend
import seat.code.galnotec.awaitMain

@RunWith(AppTestRunner::class)
class MapBackendErrorTest {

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
    fun withTheBackendDownTheRouteIsNotDrawn() {
        placeDevice(DEVICE)
        // Services load before the map is shown, so the markers are service 1's fleet.
        userServices().refreshUserServices()
        val map = showMainMap().googleMap()
        awaitMain { map.markers.map { it.position }.toSet().takeIf { it == FLEET } }

        // Stopped only after the markers loaded, so only the later requests fail.
        backend.stop()

        // The selection still works, but no walking route comes: the camera frames the device and
        // the vehicle instead.
        val state = map.tapUntilSelected(MOTORCYCLE) as BookingEvent.MobilityOptionsDetail
        assertEquals("moto-1", state.vehicleId)
        val bounds = awaitMain { map.lastCameraUpdate?.bounds }
        // With no route, the camera bounds hold both the device and the motorcycle.
        assertTrue(bounds.contains(DEVICE) && bounds.contains(MOTORCYCLE))
        assertTrue(map.polylines.isEmpty())
    }
}
