/*
 * Converts a Booking into the request model for creating a booking. Plain fields are copied
 * directly. Private helpers build the mode label and the station and vehicle links, and each one
 * chooses its link type from the booking's stationType or vehicleType.
 */
package app.booking.mapping2

import app.booking10.TransportMode
import app.booking10.VehicleType
import booking4.Booking
import moe.banana.jsonapi2.HasOne
import moe.banana.jsonapi2.Resource
import seat.code.galnotec.api.booking.model.CreateBookingApiModel
import seat.code.galnotec.api.hasMany
import seat.code.galnotec.api.hasOne
import seat.code.galnotec.api.station.model.StationApiModel

fun Booking.toCreateBookingApiModel(): CreateBookingApiModel {
    val stationType = stationTypeLabel()
    return CreateBookingApiModel(
        mode = stationType,
        reservationStart = reservationStart,
        reservationEnd = reservationEnd,
        destination = destination,
        reason = reason,
        visitedPartner = visitedPartner,
        passengers = passengers,
        destinationStation = destinationStationId?.let { stationId ->
            hasOne(
                type = "station",
                id = stationId,
            )
        },
        station = stationFilter(),
        vehicle = vehicleFilter(),
        passesIds = passesIds?.let { hasMany(type = "passes", ids = it) },
    )
}

/**
 * The label uses the station's transport mode name in lowercase first, then the vehicle type name,
 * and falls back to "unknown". For example, a null stationType with vehicleType CAR gives "car".
 */
private fun Booking.stationTypeLabel(): String =
    stationType?.name?.lowercase() ?: vehicleType?.vehicleTypeName() ?: "unknown"

private fun Booking.stationFilter(): HasOne<Resource>? {
    // With no station id there is no link. Otherwise the link type follows stationType, and any
    // other value, including null, gets the generic "station" type.
    val sId = stationId ?: return null
    return when (stationType) {
        TransportMode.BICYCLE -> hasOne(type = StationApiModel.StationType.BICYCLE.jsonType, id = sId)
        TransportMode.CAR -> hasOne(type = StationApiModel.StationType.CAR.jsonType, id = sId)
        TransportMode.MOTORCYCLE -> hasOne(type = StationApiModel.StationType.MOTORCYCLE.jsonType, id = sId)
        TransportMode.UNKNOWN -> hasOne(type = StationApiModel.StationType.UNKNOWN.jsonType, id = sId)
        else -> hasOne(type = "station", id = sId)
    }
}

private fun Booking.vehicleFilter(): HasOne<Resource>? {
    // A vehicle link needs both an id and a vehicleType. A null vehicleType gives no link even
    // when vehicleId is set.
    val vId = vehicleId ?: return null
    return when (vehicleType) {
        VehicleType.MOTORCYCLE -> hasOne(type = "motorcycles", id = vId)
        VehicleType.CAR -> hasOne(type = "cars", id = vId)
        VehicleType.BICYCLE -> hasOne(type = "bicycles", id = vId)
        else -> null
    }
}

private fun VehicleType.vehicleTypeName(): String =
    when (this) {
        VehicleType.MOTORCYCLE -> "motorcycle"
        VehicleType.CAR -> "car"
        VehicleType.BICYCLE -> "bicycle"
    }
