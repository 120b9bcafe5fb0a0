/*
 * Selects each vehicle type on the map in turn and checks that the matching sheet class shows it:
 * the car's sheet with its title and plate, then the motorcycle's and the bicycle's. The car's
 * Book now must start the create-booking deep link with the vehicle's id and type. Each new
 * selection replaces the previous sheet among the host's child fragments, which the last assertion
 * checks.
 */
package seat.code.galnotec.map

import backend.BackendServer
import bicycle.detail.BicycleDetailSheet
import detailsheet.view.MotorcycleDetailSheetView
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import seat.code.galnotec.AppTestRunner
import seat.code.galnotec.Backend
import seat.code.galnotec.awaitMain
import seat.code.galnotec.main.tap
import valsavio.ValsaVioFragment

/** A tapped vehicle's details sheet, by vehicle type, and its Book now. */
@RunWith(AppTestRunner::class)
class VehicleDetailSheetsTest {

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
    fun tappedVehicleShowsItsSheet() {
        placeDevice(DEVICE)
        userServices().refreshUserServices()
        val host = showMainMap()
        val map = host.googleMap()

        map.tapUntilSelected(CAR)
        val car = host.sheet<ValsaVioFragment>().binding
        awaitMain { car.title.text.toString().takeIf { it == "TaldeRon Orvi" } }
        assertEquals("1234 KLM", car.subtitle.text.toString())
        tap(car.bookNow)
        // nextStartedActivity returns null until Book now has started something, so the wait ends
        // with the booking intent.
        val next = awaitMain { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
        assertEquals("galnotec://create-booking?vehicleId=car-1&vehicleType=CAR", next.dataString)

        // Another type's marker puts its own sheet in place of the car's.
        map.tapUntilSelected(MOTORCYCLE)
        val motorcycle = host.sheet<MotorcycleDetailSheetView>().binding
        awaitMain { motorcycle.description.text.toString().takeIf { it == "5678 MNP" } }
        map.tapUntilSelected(BICYCLE)
        val bicycle = host.sheet<BicycleDetailSheet>().binding
        awaitMain { bicycle.title.text.toString().takeIf { it == "B-0001" } }
        // Only the bicycle's sheet may remain; a leftover car or motorcycle sheet fails here.
        assertFalse(host.childFragmentManager.fragments.any { it is ValsaVioFragment || it is MotorcycleDetailSheetView })
    }
}
