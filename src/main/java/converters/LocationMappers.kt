/*
 * Builds a GeoPoint from the latitude and longitude a DataState carries.
 */
package converters

import app.map2.GeoPoint
import app.error.DataState

fun DataState.toGeoPoint() = GeoPoint(latitude, longitude)
