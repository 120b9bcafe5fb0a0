/*
 * Copies a map point's latitude and longitude into the routes API location model.
 */
package app.routemapping

import app.map2.GeoPoint
import seat.code.galnotec.api.routes.model.LocationApiModel

fun GeoPoint.toLocationApiModel(): LocationApiModel {
  return LocationApiModel(
    latitude = this.latitude,
    longitude = this.longitude
  )
}
