/*
 * Converts a booking API model into a Booking summary; missing preparation times become 0L and
 * missing station name or address become empty strings.
 */
package app.booking.summary

import app.booking.model2.Booking
import seat.code.galnotec.api.booking.model.BookingApiModel
import seat.code.galnotec.api.booking.model.getStationAddress
import seat.code.galnotec.api.booking.model.getStationName

fun BookingApiModel.toBookingSummary(): Booking =
    Booking(
        preparationStartedOn?.time ?: 0L,
        estimatedPreparationFinishedOn?.time ?: 0L,
        getStationName() ?: "",
        getStationAddress() ?: "")
