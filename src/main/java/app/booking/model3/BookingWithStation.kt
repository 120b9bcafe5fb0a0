/*
 * Immutable value holding a station's type, id, coordinates, occupancy and capacity; equality
 * compares all six fields.
 */
package app.booking.model3

import seat.code.galnotec.api.station.model.StationApiModel

data class BookingWithStation(
    val stationType: StationApiModel.StationType,
    val stationId: String,
    val stationLatitude: Double,
    val stationLongitude: Double,
    val stationOccupancy: Int,
    val stationCapacity: Int
)
