/*
 * Helpers to reach a map host's sheets and to select the car station used by the station tests.
 */
package seat.code.galnotec.map

import androidx.fragment.app.Fragment
import app.booking10.BookingEvent
import app.map.MainMapFragment
import org.junit.Assert.assertEquals
import seat.code.galnotec.awaitMain

/** The sheet of type [T] that the map host shows. */
internal inline fun <reified T : Fragment> MainMapFragment.sheet(): T =
    awaitMain { childFragmentManager.fragments.filterIsInstance<T>().firstOrNull()?.takeIf { it.view != null } }

/** Opens the map and taps the car station (so-1 of map-fleet.json). */
internal fun tapCarStation(): MainMapFragment {
    placeDevice(DEVICE)
    userServices().refreshUserServices()
    val host = showMainMap()
    val state = host.googleMap().tapUntilSelected(CAR_STATION) as BookingEvent.StationOptionsDetail
    // Fails early if the selected station isn't so-1, the id that later assertions rely on.
    assertEquals("so-1", state.stationOptionsId)
    return host
}
