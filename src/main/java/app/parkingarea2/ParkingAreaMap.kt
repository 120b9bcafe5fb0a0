/*
 * Converts a parking area API model into a GeoJsonOverlay built from its geoJson.
 */
package app.parkingarea2

import app.state5.GeoJsonOverlay
import seat.code.galnotec.api.parkingarea.parkingarea.model.ParkingAreaApiModel

fun ParkingAreaApiModel.toGeoJsonOverlay(): GeoJsonOverlay {
    return GeoJsonOverlay(geoJson)
}
