package app.map.markers

import android.content.Context
import app.booking.model3.BeldeLin.OptionOrigin
import app.mobility.map.MobilityMapItem.StopItem
import car.marker.MarkerIconCache
import car.marker.MarkerIconProvider
import app.map.defaults.MapDefaults

/**
 * Provides the marker icons for route stops on the map, depending on whether the stop is an origin or a destiny
 */
class RouteMarkerRenderer(context: Context,
                          cache: MarkerIconCache = MarkerIconCache(context)) : MarkerIconProvider<StopItem>(cache) {

  override fun getSelectedIconId(marker: StopItem): Int {
    // Any stop purpose other than DESTINY gets the origin icon, so new purposes default to origin.
    return when (marker.stopPurpose) {
      OptionOrigin.ORIGIN -> MapDefaults.originIcon
      OptionOrigin.DESTINY -> MapDefaults.destinationIcon
      else -> MapDefaults.originIcon
    }
  }

  /**
   * Unselected icons do not depend on the stop, so the marker argument is ignored.
   */
  override fun getDefaultIconId(marker: StopItem): Int {
      return MapDefaults.defaultIcon
  }

  override fun getAltIconId(marker: StopItem): Int {
      return MapDefaults.altIcon
  }

}
