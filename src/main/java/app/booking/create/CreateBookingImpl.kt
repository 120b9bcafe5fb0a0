package app.booking.create

import app.booking.mapping.toCreateBookingApiModel
import booking4.Booking
import app.booking.model.BookingStatus
import app.error2.ClientError
import logging.AppLogger
import arrow.core.Either
import seat.code.galnotec.api.booking.BookingApi

class CreateBookingImpl(
    private val api: BookingApi,
) : CreateBooking {

    /**
     * Success carries no data; every failure is logged and mapped to a BookingStatus.
     */
    override fun createBooking(booking: Booking): Either<BookingStatus, Unit> =
        Either.catch({ error: Throwable ->
            AppLogger.error("Error creating booking $error")
            // Only ClientError codes in this list get a specific status; unknown codes and every
            // other exception collapse to Generic.
            val bookingState = when (error) {
                is ClientError -> when (error.code) {
                    "201" -> BookingStatus.Code201
                    "202" -> BookingStatus.Code202
                    "204" -> BookingStatus.Code204
                    "216" -> BookingStatus.Code216
                    "217" -> BookingStatus.Code217
                    "218" -> BookingStatus.Code218
                    "231" -> BookingStatus.Code231
                    "232" -> BookingStatus.Code232
                    "233" -> BookingStatus.Code233
                    "234" -> BookingStatus.Code234
                    "235" -> BookingStatus.Code235
                    "255" -> BookingStatus.Code255
                    "257" -> BookingStatus.Code257
                    else -> BookingStatus.Generic
                } else -> BookingStatus.Generic
            }
            // The lambda's last expression is the Left value returned to the caller.
            bookingState
        }) {
            api.createBooking(
                booking.toCreateBookingApiModel(),
            )
        }
}
