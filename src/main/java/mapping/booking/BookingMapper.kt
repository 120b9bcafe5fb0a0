/*
 * Converts booking API models into domain bookings, mapping status and vehicle-type enums one to
 * one and turning optional fields into defaults or nulls.
 */
package mapping.booking

import app.booking.Booking
import app.booking.BookingStatus
import app.booking10.VehicleType
import seat.code.galnotec.api.booking.model.BookingApiModel
import seat.code.galnotec.api.booking.model.BookingStatusApiModel
import seat.code.galnotec.api.booking.model.vehicleLocation
import seat.code.galnotec.api.booking.model.vehicleType
import seat.code.galnotec.api.vehicle.model.VehicleTypeApiModel

/**
 * Maps a booking API model to the domain model.
 * Missing dates become 0 and a missing vehicle id becomes an empty string.
 */
fun BookingApiModel.toDomain(): Booking {
    // Each timestamp is taken from the date's `time` value. The vehicle type, latitude and
    // longitude stay null when missing, so callers cannot treat a missing location the same way as
    // the 0 default for dates.
    return Booking(
        id = id,
        status = status.toBookingStatus(),
        readyOn = readyOn?.time ?: 0,
        expirationTime = expirationDate?.time ?: 0,
        activationTime = activatedOn?.time ?: 0,
        vehicleId = vehicleId ?: "",
        referenceId = referenceId,
        vehicleType = vehicleType?.toVehicleKind(),
        vehicleLat = vehicleLocation?.latitude,
        vehicleLon = vehicleLocation?.longitude
    )
}

private fun BookingStatusApiModel.toBookingStatus(): BookingStatus {
    // This `when` has no else branch, so adding a value to the API status enum causes a compile
    // error until that value is mapped here.
    return when (this) {
        BookingStatusApiModel.READY -> BookingStatus.READY
        BookingStatusApiModel.PAUSED -> BookingStatus.PAUSED
        BookingStatusApiModel.ACTIVATED -> BookingStatus.ACTIVATED
        BookingStatusApiModel.FINISHED -> BookingStatus.FINISHED
        BookingStatusApiModel.CANCELED -> BookingStatus.CANCELED
        BookingStatusApiModel.EXPIRED -> BookingStatus.EXPIRED
        BookingStatusApiModel.CREATED -> BookingStatus.CREATED
        BookingStatusApiModel.PREPARATION_STARTED -> BookingStatus.PREPARATION_STARTED
        BookingStatusApiModel.PREPARATION_FINISHED -> BookingStatus.PREPARATION_FINISHED
        BookingStatusApiModel.UNKNOWN -> BookingStatus.UNKNOWN
    }
}

private fun VehicleTypeApiModel.toVehicleKind(): VehicleType {
    // Plural API categories become singular domain kinds, for example MOTORCYCLES becomes
    // MOTORCYCLE. With no else branch, any new API type must be mapped here before the code
    // compiles.
    return when (this) {
        VehicleTypeApiModel.CARS -> VehicleType.CAR
        VehicleTypeApiModel.MOTORCYCLES -> VehicleType.MOTORCYCLE
        VehicleTypeApiModel.BICYCLES -> VehicleType.BICYCLE
    }
}
