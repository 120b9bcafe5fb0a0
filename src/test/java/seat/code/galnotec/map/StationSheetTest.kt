/*
 * Selects the car station and checks its sheet's name, address and occupancy. It then switches to
 * a scheduled service, so the reopened map shows the same station with a home-station toggle.
 * Tapping the toggle must store the station in SessionStorage, and a further reopening must show
 * it checked. Each showMainMap call reopens the main screen, so the sheet binding is fetched anew
 * every time.
 */
package seat.code.galnotec.map

import app.preferences2.SessionStorage
import app.stations.vehicles.StationDetailSheet
import appdi.appDi
import backend.BackendServer
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.instance
import seat.code.galnotec.AppTestRunner
import seat.code.galnotec.Backend
import seat.code.galnotec.awaitMain
import seat.code.galnotec.main.tap

/** A tapped station's sheet, and the home station of a scheduled service. */
@RunWith(AppTestRunner::class)
class StationSheetTest {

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
    fun aTappedStationShowsItsSheetAndBecomesTheHomeStation() {
        val sheet = tapCarStation().sheet<StationDetailSheet>().binding
        awaitMain { sheet.stationName.text.toString().takeIf { it == "Plaça Catalunya" } }
        assertEquals("Plaça de Catalunya 1, Barcelona", sheet.address.text.toString())
        assertEquals("4 / 10", sheet.stationOccupancy.text.toString())

        // The home station belongs to scheduled services: with one selected, the reopened screen
        // shows the same station with the toggle.
        userServices().selectUserService("2")
        val scheduled = showMainMap().sheet<StationDetailSheet>().binding
        // Waiting for a non-empty name as well keeps the tap from landing before the station's
        // data is bound.
        awaitMain { scheduled.homeStationCheck.takeIf { it.isShown && scheduled.stationName.text.isNotEmpty() } }
        tap(scheduled.homeStationCheck)
        val storage = appDi().direct.instance<SessionStorage>()
        // The stored home station is polled until its id is so-1.
        awaitMain { storage.getHomeStation()?.takeIf { it.id == "so-1" } }

        val reopened = showMainMap().sheet<StationDetailSheet>().binding
        awaitMain { reopened.homeStationCheck.takeIf { it.isChecked } }
        assertTrue(reopened.homeStationCheck.isShown)
    }
}
