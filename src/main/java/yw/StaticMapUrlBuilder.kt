/*
 * Builds a Static Maps request URL for a route preview with the API key from string resources, the
 * requested pixel size, a start marker at the origin, double scale and points of interest hidden.
 * A finish marker is added when a destination is given. Parameters are joined with & after a
 * single ?.
 */
package yw

import android.content.Context
import java.util.Locale
import sw.R
import app.map2.GeoPoint

class StaticMapUrlBuilder(private val context: Context) {

  @Suppress("MagicNumber")
  fun buildUrl(
    origin: GeoPoint,
    destination: GeoPoint?,
    width: Int,
    height: Int,
  ): String {
    val markerStart = "https://cdn.example/mobile-urls/maps/static-map-start-poi.png"
    val markerFinish = "https://cdn.example/mobile-urls/maps/static-map-finish-poi.png"

    return StringBuilder()
      .append(MAPS_STATIC_URL)
      // Key
      .append("?")
      .append(String.format(KEY_FORMAT, context.getString(R.string.maps_api_key)))
      // Size
      .append("&")
      .append(String.format(Locale.US, SIZE_FORMAT, width, height))
      // Markers
      .append("&")
      .append(String.format(Locale.US, MARKER_FORMAT, markerStart, origin.latitude, origin.longitude))
      // Scale
      .append("&")
      .append(SCALE_VALUE)
      // Remove POI from map style
      .append("&")
      .append(STYLE_VALUE)
      // Destination
      .apply {
        // A null destination adds nothing, so the URL carries only the start marker.
        destination?.let {
          append("&")
          append(
            String.format(
              Locale.US,
              MARKER_FORMAT,
              markerFinish,
              destination.latitude,
              destination.longitude,
            ),
          )
        }
      }
      .toString()
  }

  companion object {

    private const val MAPS_STATIC_URL = "https://maps.googleapis.com/maps/api/staticmap"

    private const val KEY_FORMAT = "key=%s"
    /**
     * The %d values are formatted with Locale.US, like the markers.
     */
    private const val SIZE_FORMAT = "size=%dx%d"
    /**
     * Requests double-resolution pixels.
     */
    private const val SCALE_VALUE = "scale=2"
    /**
     * Coordinates use %f, which prints six decimals, and Locale.US gives a dot as the decimal
     * separator.
     */
    private const val MARKER_FORMAT = "markers=icon:%s|%f,%f"
    private const val STYLE_VALUE = "style=feature:poi|visibility:off"
  }
}
