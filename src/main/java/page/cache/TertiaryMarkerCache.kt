/*
 * Picks map icon ids for motorcycle markers from battery level, using the same five bands as the
 * other level-based providers, but with its own alternate icon instead of the shared one.
 */
package page.cache

import android.content.Context
import app.mobility.map.MobilityMapItem
import car.marker.MarkerIconCache
import car.marker.MarkerIconProvider
import app.map.defaults.MapDefaults

class TertiaryMarkerCache(
    context: Context,
    cache: MarkerIconCache = MarkerIconCache(context),
) : MarkerIconProvider<MobilityMapItem.MotorcycleItem>(cache) {
    override fun getAltIconId(marker: MobilityMapItem.MotorcycleItem) = MapDefaults.MOTORCYCLE_ALT

    override fun getSelectedIconId(marker: MobilityMapItem.MotorcycleItem) =
        when (marker.batteryLevel) {
            in 0..10 -> MapDefaults.MOTORCYCLE_SELECTED_0
            in 11..34 -> MapDefaults.MOTORCYCLE_SELECTED_11
            in 35..59 -> MapDefaults.MOTORCYCLE_SELECTED_35
            in 60..89 -> MapDefaults.MOTORCYCLE_SELECTED_60
            in 90..Int.MAX_VALUE -> MapDefaults.MOTORCYCLE_SELECTED_90
            else -> MapDefaults.MOTORCYCLE_SELECTED_0
        }

    /**
     * Example: batteryLevel 10 is still in 0..10 and gets MOTORCYCLE_ICON_0, while 11 moves to
     * MOTORCYCLE_ICON_11. Levels below zero fall to else and also get the 0 icon.
     */
    override fun getDefaultIconId(marker: MobilityMapItem.MotorcycleItem) =
        when (marker.batteryLevel) {
            in 0..10 -> MapDefaults.MOTORCYCLE_ICON_0
            in 11..34 -> MapDefaults.MOTORCYCLE_ICON_11
            in 35..59 -> MapDefaults.MOTORCYCLE_ICON_35
            in 60..89 -> MapDefaults.MOTORCYCLE_ICON_60
            in 90..Int.MAX_VALUE -> MapDefaults.MOTORCYCLE_ICON_90
            else -> MapDefaults.MOTORCYCLE_ICON_0
        }
}
