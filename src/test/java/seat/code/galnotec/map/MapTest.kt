/*
 * Checks the main map end to end against the stub backend. With the device placed and the user's
 * services refreshed, the map must draw the selected service's fleet and its parking area. A tap
 * on the car must then select it in the main state, raise its marker and draw a walking route from
 * the device. Markers, polygons and polylines are read off the GoogleMap, and each wait polls
 * until the drawing matches.
 */
package seat.code.galnotec.map

import app.booking10.BookingEvent
import backend.BackendServer
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import seat.code.galnotec.AppTestRunner
import seat.code.galnotec.Backend
import seat.code.galnotec.awaitMain
import kotlin.math.abs

@RunWith(AppTestRunner::class)
class MapTest {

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
    fun mapShowsTheFleetAndATapSelectsTheVehicleWithAWalkingRoute() {
        placeDevice(DEVICE)
        userServices().refreshUserServices()

        val map = showMainMap().googleMap()

        // One marker per vehicle and station of the selected service, and the active parking area.
        awaitMain { map.markers.map { it.position }.toSet().takeIf { it == FLEET } }
        val area = awaitMain { map.polygons.singleOrNull() }
        assertEquals(5, area.points.size)

        // The cast throws ClassCastException if the selection yields any other state type.
        val state = map.tapUntilSelected(CAR) as BookingEvent.MobilityOptionsDetail
        assertEquals("car-1", state.vehicleId)
        assertEquals("vo-2", state.mobilityOptionsId)
        // The tapped marker is drawn selected, above the others.
        awaitMain { map.markers.firstOrNull { it.position == CAR && it.zIndex == 1f } }

        // The walking route runs from the device to the car, with its duration label.
        val route = awaitMain { map.polylines.singleOrNull() }
        assertTrue(route.points.first().isNear(DEVICE))
        assertTrue(route.points.last().isNear(CAR))
        // A marker outside FLEET is the route's duration label, which appears after the route.
        awaitMain { map.markers.firstOrNull { it.position !in FLEET } }
        assertFalse(map.markers.any { it.position == MOTORCYCLE && it.zIndex == 1f })
    }

    /**
     * Each axis is allowed 1e-5 degrees. For example, 41.38650 against 41.386504 differs by
     * 0.000004 and passes, while 41.3866 would fail.
     */
    private fun com.google.android.gms.maps.model.LatLng.isNear(other: com.google.android.gms.maps.model.LatLng) =
        abs(latitude - other.latitude) < 1e-5 && abs(longitude - other.longitude) < 1e-5
}
