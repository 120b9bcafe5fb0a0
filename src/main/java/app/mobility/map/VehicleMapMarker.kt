/*
 * Pairs a map position with the drawable resource id of its icon.
 */
package app.mobility.map

import androidx.annotation.DrawableRes
import app.map2.GeoPoint

data class VehicleMapMarker(
    val position: GeoPoint,
    @DrawableRes val icon: Int
)
