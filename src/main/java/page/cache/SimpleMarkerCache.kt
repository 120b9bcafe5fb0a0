/*
 * Gives bicycle markers fixed icons and reads nothing from the marker: the shared alternate icon,
 * plus the top-band electric-bicycle icons for the normal and selected states.
 */
package page.cache

import android.content.Context
import app.mobility.map.MobilityMapItem
import car.marker.MarkerIconCache
import car.marker.MarkerIconProvider
import app.map.defaults.MapDefaults

class SimpleMarkerCache(
    context: Context,
    cache: MarkerIconCache = MarkerIconCache(context),
) : MarkerIconProvider<MobilityMapItem.BicycleItem>(cache) {
    override fun getAltIconId(marker: MobilityMapItem.BicycleItem) = MapDefaults.COMMON_ALT

    override fun getSelectedIconId(marker: MobilityMapItem.BicycleItem) = MapDefaults.EBIKE_SELECTED_90

    override fun getDefaultIconId(marker: MobilityMapItem.BicycleItem) = MapDefaults.EBIKE_ICON_90
}
