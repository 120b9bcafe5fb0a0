/*
 * Describes a station with its type, location, capacity, current bicycle count, address and the
 * vehicles it holds; additionalDetails may be null.
 */
package app.booking.model

import seat.code.galnotec.api.station.model.StationApiModel

data class VehicleStation(
    val id: String,
    val stationType: StationApiModel.StationType,
    val name: String,
    val latitude: Double,
    val longitude: Double,
    val maxCapacity: Int,
    val currentBicycles: Int,
    val imageUrl: String,
    val address: String,
    val additionalDetails: String?,
    val vehicles: List<Vehicle>
)
