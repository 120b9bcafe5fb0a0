/*
 * Picks map icon ids for electric-bicycle markers from their battery level, with a normal and a
 * selected icon for each band and one shared alternate icon. Both level-based methods use the same
 * five bands: 0–10, 11–34, 35–59, 60–89 and 90 or more.
 */
package page.cache

import android.content.Context
import app.mobility.map.MobilityMapItem
import car.marker.MarkerIconCache
import car.marker.MarkerIconProvider
import app.map.defaults.MapDefaults

class PaginatedMarkerCache(
    context: Context,
    cache: MarkerIconCache = MarkerIconCache(context),
) : MarkerIconProvider<MobilityMapItem.ElectricBicycleItem>(cache) {
    override fun getAltIconId(marker: MobilityMapItem.ElectricBicycleItem) = MapDefaults.COMMON_ALT

    /**
     * Example: batteryLevel 47 falls in 35..59 and gets EBIKE_SELECTED_35. A negative level
     * matches no range, so the else branch gives the lowest-band icon.
     */
    override fun getSelectedIconId(marker: MobilityMapItem.ElectricBicycleItem) =
        when (marker.batteryLevel) {
            in 0..10 -> MapDefaults.EBIKE_SELECTED_0
            in 11..34 -> MapDefaults.EBIKE_SELECTED_11
            in 35..59 -> MapDefaults.EBIKE_SELECTED_35
            in 60..89 -> MapDefaults.EBIKE_SELECTED_60
            in 90..Int.MAX_VALUE -> MapDefaults.EBIKE_SELECTED_90
            else -> MapDefaults.EBIKE_SELECTED_0
        }

    override fun getDefaultIconId(marker: MobilityMapItem.ElectricBicycleItem) =
        when (marker.batteryLevel) {
            in 0..10 -> MapDefaults.EBIKE_ICON_0
            in 11..34 -> MapDefaults.EBIKE_ICON_11
            in 35..59 -> MapDefaults.EBIKE_ICON_35
            in 60..89 -> MapDefaults.EBIKE_ICON_60
            in 90..Int.MAX_VALUE -> MapDefaults.EBIKE_ICON_90
            else -> MapDefaults.EBIKE_ICON_0
        }
}
