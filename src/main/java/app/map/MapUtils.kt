/*
 * Extension helpers that draw GeoJSON layers, dotted polylines, icon markers and text markers onto
 * a GoogleMap, and that move, pad or fit its camera. Most helpers take a nullable Context, which
 * they need for dp conversion, colors and inflation, and return null without drawing when it is
 * absent. Text markers are rendered from an inflated layout through View.toBitmap.
 */
package app.map

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import app.config3.requireConfiguration
import app.map2.GeoPoint
import app.map.defaults.MapDefaults
import app.resources.MarkerIds
import app.resources.MarkerLayouts
import car.marker.MarkerBitmap
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Dot
import com.google.android.gms.maps.model.Gap
import com.google.android.gms.maps.model.JointType
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import com.google.android.gms.maps.model.RoundCap
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.maps.android.collections.GroundOverlayManager
import com.google.maps.android.collections.MarkerManager
import com.google.maps.android.collections.PolygonManager
import com.google.maps.android.collections.PolylineManager
import com.google.maps.android.data.geojson.GeoJsonLayer
import org.json.JSONObject
import timber.log.Timber

/**
 * Top-level values are initialized when this file's class first loads, so AppState.initialize must
 * have run before any function here is first called, or requireConfiguration throws.
 */
private val defaultZoom: Float = requireConfiguration().DEFAULT_MAP_ZOOM
private val defaultCenter = LatLng(
    requireConfiguration().DEFAULT_MAP_LATITUDE,
    requireConfiguration().DEFAULT_MAP_LONGITUDE,
)

fun GoogleMap.addGeoJsonLayer(
    context: Context?,
    geoJson: String,
    markerManager: MarkerManager? = null,
    polygonManager: PolygonManager? = null,
    polylineManager: PolylineManager? = null,
    groundOverlayManager: GroundOverlayManager? = null,
    @ColorRes fillColor: Int = MapDefaults.fillColor,
    @ColorRes strokeColor: Int = MapDefaults.strokeColor,
    strokeWidthInDp: Float = 1.5f,
): GeoJsonLayer? {
    // Any failure, such as malformed JSON in geoJson, is logged and becomes a null result instead
    // of propagating.
    return runCatching {
        GeoJsonLayer(this@addGeoJsonLayer,
            JSONObject(geoJson),
            markerManager,
            polygonManager,
            polylineManager,
            groundOverlayManager).apply {
            // Without a context the layer is still built and returned, but it is neither styled
            // nor added to the map.
            context?.let {
                // Polygons drawn with the default style are hidden and ignore taps until a caller
                // changes the style.
                defaultPolygonStyle.apply {
                    isClickable = false
                    isVisible = false
                    this.fillColor = ContextCompat.getColor(it, fillColor)
                    this.strokeColor = ContextCompat.getColor(it, strokeColor)
                    strokeWidth = it.dpToPx(strokeWidthInDp)
                }
                addLayerToMap()
            }
        }
    }.onFailure { Timber.d(it) }.getOrNull()
}

/**
 * Converts dp using the display density, e.g. 5dp on a density-3 screen gives 15px.
 */
private fun Context.dpToPx(value: Float): Float {
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, resources.displayMetrics)
}

/**
 * Runs the provided [block] with the pixel dimension converted from the provided [dp] dimension
 * (if the [context] is non-null), and returns the resulting value. If the context is null,
 * then the return value is null and [block] is never invoked.
 */
private fun <T : Any> runWithPx(context: Context?, dp: Float, block: (Int) -> T): T? {
    return context?.let { block(context.dpToPx(dp).toInt()) }
}

/**
 * Builds one camera update for both cases; animate picks a smooth transition, and otherwise the
 * camera jumps at once.
 */
fun GoogleMap.moveCamera(latLng: LatLng, zoom: Float = 18f, animate: Boolean = true) {
    CameraUpdateFactory.newLatLngZoom(latLng, zoom).apply {
        if (animate) animateCamera(this)
        else if (!animate) {
            moveCamera(this)
        }
    }
}

/**
 * Jumps without animation to the configured default center and zoom.
 */
fun GoogleMap.resetCamera() {
    moveCamera(defaultCenter, defaultZoom, false)
}

/**
 * Creates a new polyline and adds it to the map. This may return null if the [context] cannot be
 * resolved.
 */
fun GoogleMap.addPolyline(context: Context?,
    polyline: List<GeoPoint>,
    @ColorRes fillColorResource: Int = MapDefaults.polylineColor,
    zIndex: Float = 8f): Polyline? {

    val toLatLng = { geoPoints: List<GeoPoint> ->
        geoPoints.map { LatLng(it.latitude, it.longitude) }
    }

    val whiteLineSize = context?.dpToPx(8f) ?: 0f

    return context?.let {
        // Draws 5dp round dots along the geodesic path, one level above zIndex, e.g. the default 8
        // gives 9.
        addPolyline(
            PolylineOptions()
                .addAll(toLatLng(polyline))
                .width(context.dpToPx(5f))
                .color(ContextCompat.getColor(context, fillColorResource))
                .pattern(listOf(Dot(), Gap(whiteLineSize)))
                .startCap(RoundCap())
                .endCap(RoundCap())
                .jointType(JointType.ROUND)
                .zIndex(zIndex + 1)
                .clickable(false)
                .geodesic(true)
        )
    }
}

fun GoogleMap.addMarker(
    position: GeoPoint,
    @DrawableRes drawableResource: Int,
    context: Context,
    markerAnchor: MarkerAnchor,
): Marker? {
    // The anchor fractions pin a point of the icon to the position, e.g. BOTTOM (.5, 1) puts the
    // icon's bottom center on it.
    return addMarker(
        MarkerOptions()
            .position(LatLng(position.latitude, position.longitude))
            .icon(BitmapDescriptorFactory.fromBitmap(
                MarkerBitmap.create(context, drawableResource)))
            .anchor(markerAnchor.horizontal, markerAnchor.vertical)
    )
}

fun GoogleMap.addTextMarker(
    context: Context?,
    position: GeoPoint,
    text: String,
): Marker? {
    // Inflates the marker layout, fills in its text and renders it to a bitmap; anchor (1, .5)
    // puts the icon's right edge at mid-height on the position, so the label sits to its left.
    return context?.let {
        addMarker(MarkerOptions()
            .position(position.toLatLng())
            .anchor(1f, .5f)
            .icon(BitmapDescriptorFactory.fromBitmap(
                LayoutInflater.from(it).inflate(MarkerLayouts.marker, null).apply {
                    findViewById<TextView>(MarkerIds.text).text = text
                }.toBitmap())
            )
        )
    }
}

fun GoogleMap.fitBounds(point1: LatLng, point2: LatLng) {
    try {
        // Taking the min and max of each coordinate gives valid corners in either argument order,
        // e.g. (10, 20) and (5, 30) become southwest (5, 20) and northeast (10, 30).
        val southwesternmostPoint =
            LatLng(minOf(point1.latitude, point2.latitude), minOf(point1.longitude, point2.longitude))

        val northeasternmostPoint =
            LatLng(maxOf(point1.latitude, point2.latitude), maxOf(point1.longitude, point2.longitude))

        // Animates so both points fit, with 200 pixels of padding.
        animateCamera(
            CameraUpdateFactory.newLatLngBounds(
                LatLngBounds(southwesternmostPoint, northeasternmostPoint),
                200
            )
        )
    } catch (ex: Throwable) {
        // Failures are logged and reported to Crashlytics rather than thrown to the caller.
        Timber.d(ex)
        FirebaseCrashlytics.getInstance().recordException(ex)
    }
}

fun GeoPoint.toLatLng(): LatLng {
    return LatLng(latitude, longitude)
}

fun GoogleMap.styleLayer(context: Context?, paddingBottom: Int): Unit? {
    // Pads left, top and right by 20dp in pixels, e.g. 40px at density 2, and uses paddingBottom
    // as given; returns null without a context.
    return runWithPx(context, 20f) { px ->
        setPadding(px, px, px, paddingBottom)
    }
}
