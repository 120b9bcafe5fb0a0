/*
 * Hosts a Google map inside a child SupportMapFragment and draws whatever four injected presenters
 * ask for: mobility option markers through a marker adapter, a route polyline with a duration
 * label at its midpoint, a booked vehicle marker, and a GeoJSON parking area layer. initViews
 * attaches every presenter first. setUpMap then waits for the map, builds the managers and
 * adapter, applies UI settings and style, and only then tells the map presenter the map is ready
 * and refreshes parking areas. The route, label and vehicle marker are kept in nullable fields so
 * that each redraw removes the previous one. Camera moves started by a user gesture go to the
 * optional listener as Back.
 */
package beldelin.map.view

import android.annotation.SuppressLint
import android.os.Bundle
import app.base.BaseLayoutFragment
import app.booking.model3.BeldeLin
import app.callback2.ValueListener
import app.dialog.ActionDialogFragment
import app.map2.GeoPoint
import app.map.MarkerAnchor
import app.map.addGeoJsonLayer
import app.map.addMarker
import app.map.addPolyline
import app.map.addTextMarker
import app.map.fitBounds
import app.map.moveCamera
import app.map.polylineMidpoint
import app.map.resetCamera
import app.map.styleLayer
import app.map.toLatLng
import app.map.markers2.MapMarkersAdapter
import app.mobility.map.MobilityMapItem
import app.mobility.map.VehicleMapMarker
import app.mobility.map.toMapItem
import app.motorbike.di.motorbikeDi
import app.state5.GeoJsonOverlay
import app.ui.extensions.tagFor
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.Polyline
import com.google.maps.android.collections.GroundOverlayManager
import com.google.maps.android.collections.MarkerManager
import com.google.maps.android.data.geojson.GeoJsonLayer
import kotlinx.coroutines.CoroutineScope
import seat.code.galnotec.R
import app.mapmarker.MarkerViewFactory
import beldelin.map.presentation.BeldeLinMapPresenter
import beldelin.map.presentation.BeldeLinMapView
import beldelin.map.presentation.BeldeLinRoutePresenter
import beldelin.map.presentation.ParkingAreasPresenter
import beldelin.map.presentation.VehiclePauseTripModePresenter
import org.kodein.di.instance

/**
 * mapActionListener is null by default, and then gesture camera moves are reported to no one.
 */
class BeldeLinMapFragment(
    private val mapActionListener: ((MapAction) -> Unit)? = null,
) : BaseLayoutFragment(R.layout.fragment_mobility_option_map),
    BeldeLinMapView,
    BeldeLinRoutePresenter.View,
    ParkingAreasPresenter.View,
    VehiclePauseTripModePresenter.View,
    ValueListener {
    /**
     * Each presenter and the scope are resolved from motorbikeDi through Kodein's lazy delegate on
     * first access.
     */
    private val mapPresenter: BeldeLinMapPresenter by motorbikeDi.instance()
    private val routesPresenter: BeldeLinRoutePresenter by motorbikeDi.instance()
    private val vehiclePauseTripModePresenter: VehiclePauseTripModePresenter by motorbikeDi.instance()
    private val parkingAreasPresenter: ParkingAreasPresenter by motorbikeDi.instance()
    /**
     * The main scope is only handed to MapMarkersAdapter in setUpMap.
     */
    private val mainScope: CoroutineScope by motorbikeDi.instance(tag = "coroutine_scope:main")

    /**
     * Both lateinit fields are set only inside setUpMap's map callback, so any use that runs
     * before that callback throws UninitializedPropertyAccessException.
     */
    private lateinit var mapMarkerManager: MarkerManager
    private var overlayManager: GroundOverlayManager? = null
    private lateinit var adapter: MapMarkersAdapter<MobilityMapItem>

    /**
     * These hold the last drawn objects so that later calls can remove them from the map.
     */
    private var routePolyline: Polyline? = null
    private var userMarker: Marker? = null
    private var poiMarker: Marker? = null
    private var geoJsonLayer: GeoJsonLayer? = null

    // Runs the action once the embedded map fragment has its map ready.
    private inline fun withGoogleMaps(crossinline action: (GoogleMap) -> Unit) {
        val mapId = R.id.map
        // When the fragment is not added, or the child map fragment is absent, the action is
        // dropped. Otherwise it runs later, in the getMapAsync callback, not during this call.
        if (isAdded) {
            (childFragmentManager.findFragmentById(mapId) as? SupportMapFragment)?.getMapAsync { action(it) }
        }
    }

    /**
     * Marks the first adapter item whose targetId matches as selected. With no match, nothing
     * changes.
     */
    override fun showError(id: String) {
        val item = adapter.findFirst { it.targetId == id }
        item?.isSelected = true
    }

    override fun showRouteAndDuration(
        polyline: List<GeoPoint>,
        duration: String,
    ) {
        // If polylineMidpoint returns null, the previous duration label stays on the map.
        // Otherwise it is removed before the new one is added.
        withGoogleMaps { gm ->
            polylineMidpoint(polyline)?.let { midPoint ->
                userMarker?.remove()
                userMarker = gm.addTextMarker(context, position = midPoint, text = duration)
            }
        }
    }

    override fun showUserToPoiBounds(
        userLocation: GeoPoint,
        poiLocation: GeoPoint,
    ) {
        withGoogleMaps { gm -> gm.fitBounds(userLocation.toLatLng(), poiLocation.toLatLng()) }
    }

    override fun showLoading() {
        // Removal of the vehicle marker is deferred to the map callback, and poiMarker keeps its
        // now removed reference.
        poiMarker?.let { marker ->
            withGoogleMaps { _ -> marker.remove() }
        }
    }

    /**
     * Marker manager, overlay manager, marker adapter, tap handling, style, camera and the
     * presenters' map-ready calls all happen here, once the map is ready.
     */
    override fun setUpMap() {
        // Without a context nothing is set up, so the adapter stays uninitialized.
        val safeContext = context ?: return
        withGoogleMaps { gm ->
            mapMarkerManager = MarkerManager(gm)
            overlayManager = GroundOverlayManager(gm)
            adapter =
                MapMarkersAdapter(
                    gm,
                    mapMarkerManager,
                    MarkerViewFactory(safeContext),
                    { item -> mapPresenter.onMapMarkerTapped(item) },
                    mainScope,
                )

            // Taps on the map surface, not on markers, go to onMapTapped. Marker taps reach
            // onMapMarkerTapped through the adapter.
            gm.setOnMapClickListener {
                this@BeldeLinMapFragment.mapPresenter.onMapTapped()
            }

            gm.uiSettings.isCompassEnabled = false
            gm.uiSettings.isMapToolbarEnabled = false
            gm.uiSettings.isMyLocationButtonEnabled = false
            gm.uiSettings.isIndoorLevelPickerEnabled = false
            gm.uiSettings.isRotateGesturesEnabled = false
            gm.uiSettings.isTiltGesturesEnabled = false
            gm.isBuildingsEnabled = false
            gm.setMapStyle(MapStyleOptions.loadRawResourceStyle(safeContext, R.raw.map_style))

            // The reset runs before the camera listener is attached, so it is never reported as an
            // action.
            gm.resetCamera()
            setCameraMoveListener(gm)

            // Presenter calls come last, so any view callbacks they trigger find the adapter and
            // marker manager already built.
            mapPresenter.onMapReady()
            mapPresenter.subscribeToSelectedUserServiceChanges()

            parkingAreasPresenter.refresh()
        }
    }

    override fun showMap() {
        // The dialog is only added while the fragment is attached. The tag is passed for lookup by
        // that tag.
        if (isAdded) {
            val tag = tagFor(ActionDialogFragment::class)
            childFragmentManager
                .beginTransaction()
                .apply {
                    add(
                        ActionDialogFragment.newInstance(
                            title = getString(R.string.dialog_motorbooked_title),
                            subtitle = getString(R.string.dialog_motorbooked_subtitle),
                            action = getString(R.string.dialog_motorbooked_button),
                        ),
                        tag,
                    )
                }.commit()
        }
    }

    override fun initViews(savedInstanceState: Bundle?) {
        // The flag is true only on a fresh start, with no saved state, and false after recreation.
        mapPresenter.attachView(this, savedInstanceState == null)
        routesPresenter.attachView(this, savedInstanceState == null)
        parkingAreasPresenter.attachView(this, savedInstanceState == null)
        vehiclePauseTripModePresenter.attachView(this, savedInstanceState == null)
    }

    override fun showParkingAreas(areas: List<GeoJsonOverlay>) {
        // Only the first overlay is drawn, and an empty list draws nothing. A null layer result
        // leaves geoJsonLayer unchanged.
        areas.firstOrNull()?.let { area ->
            withGoogleMaps { gm ->
                gm.addGeoJsonLayer(context, area.geoJson, mapMarkerManager)?.let { layer ->
                    geoJsonLayer = layer
                }
            }
        }
    }

    /**
     * Clears the route and its duration label but leaves the vehicle marker in place.
     */
    override fun clearRouteAndMarkers() {
        routePolyline?.remove()
        routePolyline = null

        userMarker?.remove()
        userMarker = null
    }

    override fun clearParkingAreas() {
        geoJsonLayer?.let {
            it.removeLayerFromMap()
            geoJsonLayer = null
        }
    }

    /**
     * This override and the next three forward straight to the adapter, so they require setUpMap's
     * callback to have run.
     */
    override fun clearMarkers() = adapter.deselectAll()

    override fun dismissDialog() = adapter.showAll()

    override fun hideMap() = adapter.hideUnselected()

    override fun showEmptyState() = adapter.notifyChanges()

    override fun showMobilityOptions(
        mobilityOptions: List<BeldeLin>,
        onDone: () -> Unit,
    ) {
        // The adapter is created only once the map is ready in setUpMap, so options arriving
        // earlier are dropped and onDone is never called for them.
        if (this::adapter.isInitialized) {
            // Every option is mapped with the presenter's current isScheduled value, and onDone is
            // passed as the adapter's completion callback.
            adapter.update(
                mobilityOptions.map { option -> option.toMapItem(mapPresenter.isScheduled()) },
            ) { onDone.invoke() }
        }
    }

    override fun onCoordinateSelected(coordinate: GeoPoint) {
        centerMapOn(coordinate)
    }

    /**
     * The camera moves to the point immediately, without animation, through the moveCamera
     * extension.
     */
    fun centerMapOn(location: GeoPoint) = withGoogleMaps { gm -> gm.moveCamera(location.toLatLng()) }

    override fun onDestroy() {
        // The adapter may never have been created if the map never became ready.
        if (this::adapter.isInitialized) {
            adapter.clearMarkers()
        }
        // The references are only dropped here, and the map objects themselves are not removed.
        routePolyline = null
        userMarker = null
        poiMarker = null
        geoJsonLayer = null
        super.onDestroy()
    }

    /**
     * Enabling the location layer needs location permission at runtime. Callers must hold it, or
     * the map throws SecurityException.
     */
    @SuppressLint("MissingPermission")
    fun enableMyLocation() =
        withGoogleMaps { gm ->
            gm.isMyLocationEnabled = true
        }

    @SuppressLint("MissingPermission")
    fun disableMyLocation() =
        withGoogleMaps { gm ->
            gm.isMyLocationEnabled = false
        }

    override fun drawRoutePolyline(
        polyline: List<GeoPoint>,
        duration: String,
    ) {
        // The duration is not used here. showRouteAndDuration draws the label separately.
        withGoogleMaps { gm ->
            routePolyline?.remove()
            routePolyline = gm.addPolyline(context, polyline)
        }
    }

    override fun showBookingSummary(vehicle: VehicleMapMarker) {
        withGoogleMaps { gm ->
            poiMarker?.remove()
            // Without a context, the old vehicle marker is still removed but no new one is added.
            context?.let {
                poiMarker = gm.addMarker(vehicle.position, vehicle.icon, it, MarkerAnchor.CENTER)
            }
        }
    }

    companion object {
        fun newInstance(mapActionListener: ((MapAction) -> Unit)?) = BeldeLinMapFragment(mapActionListener)
    }

    /**
     * The listener's value is passed unchanged to styleLayer together with the current context.
     */
    override fun onValueChanged(value: Int) {
        withGoogleMaps { gm ->
            gm.styleLayer(context, value)
        }
    }

    private fun setCameraMoveListener(map: GoogleMap) {
        map.setOnCameraMoveStartedListener { reason ->
            onCameraReasonChanged(reason)
        }
    }

    // A camera move started by the user's gesture is reported as a back action.
    private fun onCameraReasonChanged(reason: Int) {
        // Only REASON_GESTURE triggers Back. Moves started by the API or by app animations are
        // ignored.
        when (reason) {
            GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE -> {
                mapActionListener?.invoke(MapAction.Back)
            }
        }
    }
}
