/*
 * Decodes a Google encoded polyline into points, where each point stores latitude then longitude
 * as deltas from the previous point. The deltas are summed and scaled by 1E-5 into degrees.
 */
package yw

import app.map2.GeoPoint

@Suppress("MagicNumber")
fun decode(polyline: String): List<GeoPoint> {
  var index = 0
  val len = polyline.length
  var lat = 0
  var lng = 0
  val list = mutableListOf<GeoPoint>()
  while (index < len) {
    var b: Int
    var shift = 0
    var result = 0
    do {
      b = polyline[index++].code - 63
      result = result or (b and 0x1f shl shift)
      shift += 5
    } while (b >= 0x20)
    // Odd values are negative, so result 3 gives ~1 = -2 and result 4 gives 2.
    val dLat = if (result and 1 != 0) (result shr 1).inv() else result shr 1
    lat += dLat
    shift = 0
    result = 0
    do {
      b = polyline[index++].code - 63
      result = result or (b and 0x1f shl shift)
      shift += 5
    } while (b >= 0x20)
    val dLng = if (result and 1 != 0) (result shr 1).inv() else result shr 1
    lng += dLng
    list.add(GeoPoint(lat.toDouble() * 1E-5, lng.toDouble() * 1E-5))
  }
  return list
}
