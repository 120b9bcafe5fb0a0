package app.map2

import app.marker.MapMarker

/**
 * Position and selection for one map point. Latitude and longitude are fixed at construction,
 * while selection can be toggled later.
 */
abstract class MapPoint(private val latitude: Double, private val longitude: Double, private var selected: Boolean = false) {
    /**
     * Reading marker before anything assigns it throws UninitializedPropertyAccessException.
     */
    lateinit var marker: MapMarker
    fun getLatitude(): Double = latitude
    fun getLongitude(): Double = longitude
    fun isSelected(): Boolean = selected
    fun setSelected(selected: Boolean) { this.selected = selected }
}
