/*
 * Checks that a station selected while the backend is unreachable leaves its detail sheet empty
 * and hidden. The fleet must be fully drawn before the backend stops, so that the station's marker
 * exists to tap and only the lookup the tap starts can fail.
 */
package seat.code.galnotec.map

import android.os.Looper
import app.stations.vehicles.StationDetailSheet
import backend.BackendServer
import com.google.android.material.bottomsheet.BottomSheetBehavior
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import seat.code.galnotec.AppTestRunner
import seat.code.galnotec.Backend
import seat.code.galnotec.awaitMain

/** A station that can't be loaded leaves its sheet hidden. */
@RunWith(AppTestRunner::class)
class StationSheetBackendErrorTest {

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
    fun withTheBackendDownTheStationSheetStaysHidden() {
        placeDevice(DEVICE)
        userServices().refreshUserServices()
        val host = showMainMap()
        val map = host.googleMap()
        awaitMain { map.markers.map { it.position }.toSet().takeIf { it == FLEET } }
        // Stopping here, after the markers are drawn, makes only the station lookup fail.
        backend.stop()

        map.tapUntilSelected(CAR_STATION)
        val sheet = host.sheet<StationDetailSheet>().binding
        // Give the failed lookup time to come back.
        repeat(50) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        assertEquals("", sheet.stationName.text.toString())
        assertEquals(BottomSheetBehavior.STATE_HIDDEN, BottomSheetBehavior.from(sheet.bottomSheet).state)
    }
}
