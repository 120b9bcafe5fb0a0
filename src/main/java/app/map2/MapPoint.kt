package app.map2

import com.google.android.gms.maps.model.Marker

/**
 * Position and selection for one map point. Latitude and longitude are fixed at construction,
 * while selection can be toggled later.
 */
abstract class MapPoint(val latitude: Double, val longitude: Double, var isSelected: Boolean = false) {
    /**
     * Reading tag before anything assigns it throws UninitializedPropertyAccessException.
     */
    lateinit var tag: Marker
}
