/*
 * Shows map points as Google Maps markers and keeps their icons in step with selection and camera
 * zoom. update rebuilds every marker, building options on a background dispatcher, and stores each
 * new Marker in its point's tag. notifyChanges then restyles those existing markers in place. Both
 * run under one mutex, so a restyle queued behind a rebuild sees the new list. A camera listener
 * switches between two zoom bands, and taps are mapped back to points by coordinates.
 */
package app.map.markers2

import app.map2.MapPoint
import car.marker.MarkerIconProviderFactory
import com.google.android.gms.maps.model.LatLng
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import com.google.maps.android.collections.MarkerManager
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import logging.Logger
import java.util.concurrent.CopyOnWriteArrayList

class MapMarkersAdapter<T : MapPoint>(
    private val map: GoogleMap,
    private val markerManager: MarkerManager,
    private val markerFactory: MarkerIconProviderFactory<T>,
    private val onMarkerTapped: ((T) -> Unit)?,
    private val mainScope: CoroutineScope,
) {

    // Runs marker updates one after another
    private val mutex = Mutex()
    /**
     * Points whose tag holds their live marker; it is refilled only after a rebuild ends, so it
     * stays empty while update adds markers.
     */
    private val markers = CopyOnWriteArrayList<T>()
    /**
     * Starts at FAR whatever the camera shows, until the first camera move recomputes it.
     */
    private var zoomLevel = ZoomLevel.FAR

    init {
        // Sets the map's single camera-move listener, replacing any one set earlier on this map.
        map.setOnCameraMoveListener {
            updateZoomLevel()
        }
    }

    private val markerCollection = markerManager.newCollection().apply {
        setOnMarkerClickListener { marker ->
            onMarkerClick(marker)
            // Returning true consumes the click, so the map skips its default camera move and info
            // window.
            true
        }
    }

    /**
     * At CLOSE zoom every point gets the provider's selected icon, not only selected points.
     */
    private fun createIcon(point: T) = when (zoomLevel) {
        ZoomLevel.FAR -> markerFactory.createProvider(point).getIcon(point)
        ZoomLevel.CLOSE -> markerFactory.createProvider(point).getSelectedIcon(point)
    }

    fun clearMarkers() {
        markerCollection.clear()
        markers.clear()
    }

    fun hideUnselected() {
        // Only hides markers; they come back through showAll, or through notifyChanges once a
        // point is selected.
        markers.filter { !it.isSelected }.onEach { it.tag.isVisible = false }
    }

    fun showAll() {
        markers.forEach { it.tag.isVisible = true }
    }

    fun deselectAll() {
        // Changes only the flag; icons and anchors stay as they were until notifyChanges runs.
        markers.filter { it.isSelected }.onEach { it.isSelected = false }
    }

    fun findFirst(block: (T) -> Boolean): T? = markers.firstOrNull(block)

    private fun onMarkerClick(marker: Marker) {
        // Compares doubles exactly with the marker position; if several points share a spot, the
        // first one wins.
        markers.firstOrNull {
            it.latitude == marker.position.latitude
                    && it.longitude == marker.position.longitude
        }?.let(onMarkerTapped ?: {})
    }

    private fun updateZoomLevel() {
        // Example: zoom 15.0 or 17.3 gives CLOSE, and 14.9 gives FAR.
        val newLevel = if (zoom >= ZOOM_CLOSE) ZoomLevel.CLOSE else ZoomLevel.FAR
        if (newLevel != zoomLevel) {
            zoomLevel = newLevel
            notifyChanges()
        }
    }

    private val zoom get() = map.cameraPosition.zoom

    private fun createMarkerOptions(point: T) = MarkerOptions().apply {
        position(point.position)
        when {
            // Selected markers are anchored at bottom centre, so the icon sits above the point;
            // others are centred on it.
            point.isSelected -> anchor(0.5f, 1f)
            !point.isSelected -> anchor(0.5f, 0.5f)
        }
        icon(createIcon(point))
    }

    private enum class ZoomLevel {
        FAR, CLOSE
    }

    private val MapPoint.position: LatLng
        get() = LatLng(latitude, longitude)

    companion object {
        const val ZOOM_CLOSE = 15
    }

    // Builds the marker options off the main thread
    private fun markerOptionsFlow(points: List<T>) = points.asFlow()
        .map { it to createMarkerOptions(it) }
        .flowOn(Dispatchers.Default)

    fun notifyChanges() {
        mainScope.launch {
            // Holding the lock keeps this restyle from running while update clears or refills the
            // lists.
            mutex.withLock {
                // Icons are built on Default, while the Marker setters run in mainScope's context,
                // because flowOn only moves the upstream.
                markers.asFlow()
                    .map { it to createIcon(it) }
                    .flowOn(Dispatchers.Default)
                    .collect { (point, icon) ->
                        try {
                            with(point.tag) {
                                setIcon(icon)
                                when {
                                    point.isSelected -> {
                                        setAnchor(0.5f, 1f)
                                        setZIndex(1f)
                                        isVisible = true
                                    }
                                    !point.isSelected -> {
                                        setAnchor(0.5f, 0.5f)
                                        setZIndex(0f)
                                    }
                                }
                            }
                        } catch (error: Throwable) {
                            // A failure on one marker is logged, and the loop goes on to the next
                            // point.
                            Logger.d(error)
                            FirebaseCrashlytics.getInstance().recordException(error)
                        }
                    }
            }
        }
    }

    fun update(markers: List<T>, onFinished: (() -> Unit)?) {
        mainScope.launch {
            mutex.withLock {
                try {
                    // Old markers are removed before new ones are built, so the map is briefly
                    // empty.
                    markerCollection.clear()
                    this@MapMarkersAdapter.markers.clear()
                    val newMarkers = mutableListOf<T>()
                    markerOptionsFlow(markers)
                        .collect { (point, options) ->
                            newMarkers.add(point)
                            val marker = markerCollection.addMarker(options)
                            point.tag = marker
                        }
                    // Reached only when every marker was added; a failure skips it.
                    this@MapMarkersAdapter.markers.addAll(newMarkers)
                } catch (error: Throwable) {
                    Logger.d(error)
                    FirebaseCrashlytics.getInstance().recordException(error)
                }
                // Called after success or failure, still inside the lock.
                onFinished?.invoke()
            }
        }
    }
}
