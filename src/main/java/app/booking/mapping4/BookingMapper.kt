/*
 * Converts booking API models into the app's Booking and StopStation types, filling in defaults
 * for absent fields.
 */
package app.booking.mapping4

import app.booking14.Booking
import app.booking14.StopStation
import seat.code.galnotec.api.booking.model.BookingApiModel
import seat.code.galnotec.api.booking.model.getDestinationStopStation
import seat.code.galnotec.api.booking.model.getOriginStopStation
import seat.code.galnotec.api.booking.model.vehicleLicensePlate
import seat.code.galnotec.api.station.model.StopStationApiModel
import java.util.Date

/**
 * A missing plate becomes an empty string, a missing passenger count becomes 0, and a missing
 * reservation start falls back to the current time at the moment of mapping.
 */
fun BookingApiModel.toBooking(): Booking {
    return Booking(
        referenceId = referenceId,
        licensePlate = vehicleLicensePlate.orEmpty(),
        passengers = passengers ?: 0,
        reservationStart = reservationStart ?: Date(),
        origin = getOriginStopStation().toStation(),
        destination = getDestinationStopStation().toStation()

    )

}

fun StopStationApiModel.toStation(): StopStation {
    return StopStation(
        name = name,
        address = address
    )
}
