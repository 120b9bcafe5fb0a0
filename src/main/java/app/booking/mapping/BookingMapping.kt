/*
 * Converts booking API models into domain Booking values, mapping the origin and destination stop
 * stations through toStation.
 */
package app.booking.mapping

import booking.model.Booking
import booking.model.StopStation
import java.util.Date
import seat.code.galnotec.api.booking.model.BookingApiModel
import seat.code.galnotec.api.booking.model.getDestinationStopStation
import seat.code.galnotec.api.booking.model.getOriginStopStation
import seat.code.galnotec.api.booking.model.vehicleLicensePlate
import seat.code.galnotec.api.station.model.StopStationApiModel

/**
 * A null plate becomes an empty string, null passengers become 0, and a null reservation start
 * becomes the current time at mapping.
 */
fun BookingApiModel.toBooking() = Booking(
    referenceId = referenceId,
    licensePlate = vehicleLicensePlate ?: "",
    passengers = passengers ?: 0,
    reservationStart = reservationStart ?: Date(),
    origin = getOriginStopStation().toStation(),
    destination = getDestinationStopStation().toStation()
)

fun StopStationApiModel.toStation() = StopStation(
    name = name,
    address = address
)
