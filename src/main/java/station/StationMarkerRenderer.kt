/*
 * Supplies the icon ids for station markers to MarkerIconProvider. It uses a cache built from the
 * context unless one is passed in.
 */
package station

import android.content.Context
import app.map.defaults.MapDefaults
import app.mobility.map.MobilityMapItem
import car.marker.MarkerIconCache
import car.marker.MarkerIconProvider

/**
 * Icons of station markers.
 */
class StationMarkerRenderer(
    context: Context,
    cache: MarkerIconCache = MarkerIconCache(context),
) : MarkerIconProvider<MobilityMapItem.StationItem>(cache) {
    override fun getDefaultIconId(marker: MobilityMapItem.StationItem) = MapDefaults.STATION_ICON

    /**
     * The alternate icon is the shared COMMON_ALT, not a station-specific one.
     */
    override fun getAltIconId(marker: MobilityMapItem.StationItem) = MapDefaults.COMMON_ALT

    override fun getSelectedIconId(marker: MobilityMapItem.StationItem) = MapDefaults.STATION_SELECTED
}
