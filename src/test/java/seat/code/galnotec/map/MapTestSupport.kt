/*
 * Shared fixtures for the map tests: fixed coordinates of the stub fleet and the device, plus
 * helpers. The helpers fake a GPS fix, fetch singletons from the app's Kodein container, open the
 * main screen's map host, get its GoogleMap and select a marker. The usual order is placeDevice,
 * then refreshUserServices, then showMainMap and googleMap, and finally tapUntilSelected, which
 * reads the selection back through mainState. Lookups go through awaitMain, so helpers wait for
 * fragments and views that appear later instead of failing at once.
 */
package seat.code.galnotec.map

import android.Manifest
import android.location.Location
import android.location.LocationManager
import androidx.fragment.app.Fragment
import app.booking10.BookingEvent
import app.domain.mainstate.ObserveMainStateUseCase
import app.map.MainMapFragment
import app.repository2.UserServiceRepository
import appdi.appDi
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import seat.code.galnotec.R
import seat.code.galnotec.awaitMain
import seat.code.galnotec.main.openMain

// The fleet of stubs/backend/backend/map-fleet.json seen by service 1.
internal val MOTORCYCLE = LatLng(41.3870, 2.1700)
internal val CAR = LatLng(41.3890, 2.1650)
internal val BICYCLE = LatLng(41.3850, 2.1730)
internal val CAR_STATION = LatLng(41.3870, 2.1690)
internal val BICYCLE_STATION = LatLng(41.3920, 2.1650)
/**
 * Used as a set of positions, compared against the set of the markers' positions.
 */
internal val FLEET = setOf(MOTORCYCLE, CAR, BICYCLE, CAR_STATION, BICYCLE_STATION)
// The stops of the ride-hailing service (2).
internal val SANTS = LatLng(41.3790, 2.1400)
internal val SAGRADA_FAMILIA = LatLng(41.4036, 2.1744)

internal val DEVICE = LatLng(41.3865, 2.1695)

/** The device's last known position, with location permission granted. */
internal fun placeDevice(position: LatLng) {
    val app = RuntimeEnvironment.getApplication()
    // Permission is granted on the application's shadow, so every context of the app sees it, not
    // only one activity.
    shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
    val locationManager = app.getSystemService(LocationManager::class.java)
    shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
    // Each call stamps the fix with the current time, so a later call is always the newer fix.
    // MapLocationTest relies on this when it calls placeDevice repeatedly.
    shadowOf(locationManager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
        latitude = position.latitude
        longitude = position.longitude
        time = System.currentTimeMillis()
    })
}

internal fun userServices(): UserServiceRepository = appDi().direct.instance()

/**
 * Reads the state flow's current value once without waiting for a change, so callers poll it.
 */
internal fun mainState(): BookingEvent = appDi().direct.instance<ObserveMainStateUseCase>().stateFlow().value

/** The map host inside the main screen, opened on its 'main' route. */
internal fun showMainMap(): MainMapFragment = openMain().mainMap()

/** The map host among the main screen composer's children. */
internal fun Fragment.mainMap(): MainMapFragment =
    awaitMain { childFragmentManager.fragments.filterIsInstance<MainMapFragment>().firstOrNull() }

/** The GoogleMap (stand-in) that the hosted map draws on. */
internal fun MainMapFragment.googleMap(): GoogleMap {
    // The as? cast yields null until the SupportMapFragment is attached under R.id.map, which
    // keeps awaitMain waiting.
    val map = awaitMain { mapFragment?.childFragmentManager?.findFragmentById(R.id.map) as? SupportMapFragment }
    var googleMap: GoogleMap? = null
    // getMapAsync must deliver the map before it returns. If the callback hasn't run yet,
    // checkNotNull throws IllegalStateException.
    map.getMapAsync { googleMap = it }
    return checkNotNull(googleMap)
}

/**
 * Taps the marker at [position] until the main state shows it selected. A tap on a selected marker
 * deselects it, so taps are two seconds apart, giving each one time to land.
 */
internal fun GoogleMap.tapUntilSelected(position: LatLng): BookingEvent {
    // lastTap starts at 0, so the first pass always taps. After a tap at time t, the next tap is
    // allowed only once the clock passes t + 2000 ms. The state itself is polled on every pass.
    var lastTap = 0L
    return awaitMain(30_000) {
        // The state is checked before tapping, so once the marker is selected no further tap is
        // sent and the selection isn't toggled off. If no marker sits at position yet, nothing is
        // tapped and lastTap stays put.
        mainState().takeIf { it.selects(position) } ?: null.also {
            if (System.currentTimeMillis() - lastTap > 2_000) {
                markers.firstOrNull { it.position == position }?.let { performMarkerClick(it); lastTap = System.currentTimeMillis() }
            }
        }
    }
}

/**
 * Only vehicle and station detail states can match, by exact equality of their coordinates with
 * the marker's. Any other state returns false.
 */
private fun BookingEvent.selects(position: LatLng) = when (this) {
    is BookingEvent.MobilityOptionsDetail -> LatLng(latitude, longitude) == position
    is BookingEvent.StationOptionsDetail -> LatLng(latitude, longitude) == position
    else -> false
}
