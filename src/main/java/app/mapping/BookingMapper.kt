/*
 * Maps booking API models to domain bookings. A booking's station becomes a StationBooking, built
 * differently for a vehicle station than for a stop station. A booking with a vehicle becomes a
 * VehicleBooking carrying the vehicle's id and position.
 */
package app.mapping

import app.booking.model3.StationBooking
import app.booking.model3.VehicleBooking
import seat.code.galnotec.api.booking.model.BookingApiModel
import seat.code.galnotec.api.booking.model.BookingWithVehicleApiModel
import seat.code.galnotec.api.booking.model.getStation
import seat.code.galnotec.api.station.model.StationApiModel
import seat.code.galnotec.api.station.model.StopStationApiModel
import seat.code.galnotec.api.station.model.VehicleStationApiModel
import seat.code.galnotec.api.vehicle.model.getLatitude
import seat.code.galnotec.api.vehicle.model.getLongitude

/**
 * Any station type other than vehicle or stop throws IllegalStateException.
 */
fun BookingApiModel.toDomainStation(): StationBooking {
    when (val station = this.getStation()) {
        is VehicleStationApiModel -> return station.vehicleStationToDomain()
        is StopStationApiModel -> return station.stopStationToDomain()
        else -> throw IllegalStateException("Station type not supported")
    }
}

/**
 * Stops report zero occupancy and capacity. A missing latitude or longitude becomes 0.0, so absent
 * coordinates map to the point 0,0.
 */
fun StopStationApiModel.stopStationToDomain() = StationBooking(
    type = StationApiModel.getStationType(this.getType()),
    id = this.getId(),
    lat = this.getLatitude()?.toDouble() ?: 0.0,
    lon = this.getLongitude()?.toDouble() ?: 0.0,
    occupancy = 0,
    capacity = 0
)

/**
 * Uses the same coordinate fallback as stops, but occupancy and capacity come from the station.
 */
fun VehicleStationApiModel.vehicleStationToDomain() = StationBooking(
    type = StationApiModel.getStationType(this.getType()),
    id = this.getId(),
    lat = this.getLatitude()?.toDouble() ?: 0.0,
    lon = this.getLongitude()?.toDouble() ?: 0.0,
    occupancy = this.getOccupancy(),
    capacity = this.getCapacity()
)

/**
 * id is the booking's own id; vehicleId is taken from the booked vehicle.
 */
fun BookingWithVehicleApiModel.bookingWithVehicleToDomain() = VehicleBooking(
    id = this.getId(),
    vehicleId = this.getVehicle().getId(),
    latitude = this.getVehicle().getLatitude(),
    longitude = this.getVehicle().getLongitude()
)
