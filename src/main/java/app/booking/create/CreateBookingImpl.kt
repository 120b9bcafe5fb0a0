/*
 * Sends a Booking to the remote booking API and turns any thrown error into a BookingError. The
 * booking is converted with toCreateBookingApiModel inside Either.catch. So an exception from that
 * conversion reaches the same handler as one from the API call. The handler logs the error, then
 * picks a BookingError from a ClientError's string code.
 */
package app.booking.create

import app.booking.mapping2.toCreateBookingApiModel
import booking4.Booking
import app.createbooking.domain.BookingError
import app.error2.ClientError
import logging.AppLogger
import arrow.core.Either
import seat.code.galnotec.api.booking.BookingApi

class CreateBookingImpl(
    private val api: BookingApi,
) : CreateBooking {

    /**
     * Success carries no data; every failure is logged and mapped to a BookingError.
     */
    override fun createBooking(booking: Booking): Either<BookingError, Unit> =
        Either.catch({ error: Throwable ->
            AppLogger.error("Error creating booking $error")
            // Only ClientError codes in this list get a specific status; unknown codes and every
            // other exception collapse to NetworkError.
            val bookingState = when (error) {
                is ClientError -> when (error.code) {
                    "201" -> BookingError.DoubleBooking
                    "202" -> BookingError.ProfileUnverified
                    "204" -> BookingError.VehicleUnavailable
                    "216" -> BookingError.NightTime
                    "217" -> BookingError.BlockedUser
                    "218" -> BookingError.RejectedUser
                    "231" -> BookingError.VehiclesAvailable
                    "232" -> BookingError.StartDateTooFar
                    "233" -> BookingError.OverlappingBookings
                    "234" -> BookingError.InvalidBookingDetails
                    "235" -> BookingError.IncompleteBookingDetails
                    "255" -> BookingError.NotActive
                    "257" -> BookingError.Unauthorized
                    else -> BookingError.NetworkError
                } else -> BookingError.NetworkError
            }
            // The when value is the handler's result and becomes the Left of the returned Either;
            // for example a ClientError with code "233" yields Left(OverlappingBookings), and a
            // timeout or any non-client exception yields Left(NetworkError).
            bookingState
        }) {
            // The conversion runs inside the catch block, so a mapping failure is also reported as
            // a BookingError rather than thrown to the caller.
            api.createBooking(
                booking.toCreateBookingApiModel(),
            )
        }
}
