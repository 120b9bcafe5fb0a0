/*
 * Checks the service selector on the main screen. The map starts with service 1's fleet and the
 * selector names "Car sharing". Tapping the selector opens a sheet listing the three backend
 * services. Picking the second closes the sheet, names it, stores id 2 in the session storage and
 * swaps the markers for its two stops. Marker sets are compared as sets, so order does not matter.
 */
package seat.code.galnotec.main

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.di7.getAppDi
import app.preferences2.SessionStorage
import backend.BackendServer
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.instance
import seat.code.galnotec.AppTestRunner
import seat.code.galnotec.Backend
import seat.code.galnotec.awaitMain
import seat.code.galnotec.map.DEVICE
import seat.code.galnotec.map.FLEET
import seat.code.galnotec.map.SAGRADA_FAMILIA
import seat.code.galnotec.map.SANTS
import seat.code.galnotec.map.googleMap
import seat.code.galnotec.map.mainMap
import seat.code.galnotec.map.placeDevice
import service.R
import service.ui.ServiceSelectorFragment

/**
 * The service selector lists the backend's services; picking one keeps it, names it on the main
 * screen and changes what the map shows (the backend has vehicles and stations for service 1, stops for service 2).
 */
@RunWith(AppTestRunner::class)
class MainServiceSelectorTest {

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
    fun pickingAServiceStoresItShowsItsNameAndChangesTheMap() {
        placeDevice(DEVICE)
        val composer = openMain()
        val map = composer.mainMap().googleMap()
        // FLEET is the set of positions of service 1's vehicles and stations.
        awaitMain { map.markers.map { it.position }.toSet().takeIf { it == FLEET } }
        val selector = composer.requireView().findViewById<TextView>(R.id.serviceSelector)
        // The selector names the default service, service 1, once services have loaded.
        awaitMain { selector.text.toString().takeIf { it == "Car sharing" } }

        tap(selector)
        val sheet = awaitMain {
            composer.childFragmentManager.fragments.filterIsInstance<ServiceSelectorFragment>().firstOrNull()
        }
        // Three rows, one per backend service, in the order the backend lists them.
        val list = awaitMain { sheet.view?.findViewById<RecyclerView>(R.id.recyclerView)?.takeIf { it.childCount == 3 } }
        val rows = (0 until list.childCount).map { list.getChildAt(it) }
        // The row text id comes from the app's R, while the other ids come from the service
        // module's R.
        assertEquals(listOf("Car sharing", "Ride hailing", "Scheduled car sharing"), rows.map { it.findViewById<TextView>(seat.code.galnotec.R.id.serviceName).text.toString() })

        // Row 1 is Ride hailing, which is stored under id 2.
        tap(rows[1])

        awaitMain { selector.text.toString().takeIf { it == "Ride hailing" } }
        // The sheet goes away after a pick, and the wait holds until no ServiceSelectorFragment
        // remains.
        awaitMain { composer.childFragmentManager.fragments.none { it is ServiceSelectorFragment }.takeIf { it } }
        val storage = getAppDi().direct.instance<SessionStorage>()
        assertEquals("2", storage.getSelectedUserService()?.id)
        // Service 2 has stops only, so the fleet markers are replaced by the two stops.
        awaitMain { map.markers.map { it.position }.toSet().takeIf { it == setOf(SANTS, SAGRADA_FAMILIA) } }
    }
}
