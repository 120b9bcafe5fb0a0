/*
 * Opens the car station's sheet, waits for its data, then presses proceed to bring up the vehicle
 * selection sheet for that station. The test checks the list adapter's count, the station name the
 * new sheet carries over, and which vehicle starts selected.
 */
package seat.code.galnotec.map

import app.stations.vehicles.StationDetailSheet
import app.stations.vehicles.VehicleSelectionSheet
import backend.BackendServer
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import seat.code.galnotec.AppTestRunner
import seat.code.galnotec.Backend
import seat.code.galnotec.awaitMain
import seat.code.galnotec.main.tap
import vehicle.list.VehicleAdapter

/** Proceed on a station's sheet lists the vehicles parked there. */
@RunWith(AppTestRunner::class)
class VehicleSelectionSheetTest {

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
    fun proceedListsTheStationsVehicles() {
        val host = tapCarStation()
        val station = host.sheet<StationDetailSheet>().binding
        // Proceed is tapped only after the station name is bound, so the next sheet opens for a
        // loaded station.
        awaitMain { station.stationName.text.toString().takeIf { it == "Plaça Catalunya" } }
        tap(station.proceedButton)

        val sheet = host.sheet<VehicleSelectionSheet>().binding
        // Waiting for a positive count first means the exact count of 4 is asserted once loading
        // finishes, not while the list is still empty.
        val vehicles = awaitMain { (sheet.vehicleList.adapter as VehicleAdapter).takeIf { it.itemCount > 0 } }
        assertEquals(4, vehicles.itemCount)
        assertEquals("Plaça Catalunya", sheet.stationName.text.toString())
        // The first vehicle is chosen at first.
        assertEquals("st-1-1", vehicles.findSelectedVehicle()?.id)
        assertEquals("TaldeRon Orvi", vehicles.findSelectedVehicle()?.model)
    }
}
