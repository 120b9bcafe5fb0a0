/*
 * Picks map icon ids for car markers from their gauge value, using the five bands 0–10, 11–34,
 * 35–59, 60–89 and 90 or more. Each band has a normal and a selected icon, and all markers share
 * one alternate icon.
 */
package page.cache

import android.content.Context
import app.mobility.map.MobilityMapItem
import car.marker.MarkerIconCache
import car.marker.MarkerIconProvider
import app.map.defaults.MapDefaults

class SecondaryMarkerCache(
    context: Context,
    cache: MarkerIconCache = MarkerIconCache(context),
) : MarkerIconProvider<MobilityMapItem.CarItem>(cache) {
    override fun getAltIconId(marker: MobilityMapItem.CarItem) = MapDefaults.COMMON_ALT

    /**
     * A gauge of exactly 10 still gets CAR_SELECTED_0, and 11 moves to CAR_SELECTED_11. Any gauge
     * from 90 up to Int.MAX_VALUE gets the 90 icon, while negatives fall to else.
     */
    override fun getSelectedIconId(marker: MobilityMapItem.CarItem) =
        when (marker.gauge) {
            in 0..10 -> MapDefaults.CAR_SELECTED_0
            in 11..34 -> MapDefaults.CAR_SELECTED_11
            in 35..59 -> MapDefaults.CAR_SELECTED_35
            in 60..89 -> MapDefaults.CAR_SELECTED_60
            in 90..Int.MAX_VALUE -> MapDefaults.CAR_SELECTED_90
            else -> MapDefaults.CAR_SELECTED_0
        }

    override fun getDefaultIconId(marker: MobilityMapItem.CarItem) =
        when (marker.gauge) {
            in 0..10 -> MapDefaults.CAR_ICON_0
            in 11..34 -> MapDefaults.CAR_ICON_11
            in 35..59 -> MapDefaults.CAR_ICON_35
            in 60..89 -> MapDefaults.CAR_ICON_60
            in 90..Int.MAX_VALUE -> MapDefaults.CAR_ICON_90
            else -> MapDefaults.CAR_ICON_0
        }
}
