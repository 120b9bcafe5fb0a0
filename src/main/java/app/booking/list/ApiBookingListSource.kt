package app.booking.list

import app.booking.mapper.toApiParams
import app.booking.mapper.toBooking
import arrow.core.Either
import arrow.core.left
import arrow.core.nonFatalOrThrow
import arrow.core.right
import model.booking.Booking
import model.booking.BookingError
import model.booking.GetBookingParams
import seat.code.galnotec.api.booking.BookingApi
import seat.code.galnotec.api.booking.model.BookingApiModel
import seat.code.galnotec.api.booking.model.BookingStatusApiModel

class ApiBookingListSource(
    private val api: BookingApi
) : BookingListSource {

    override fun fetchBookings(params: GetBookingParams): Either<BookingError, List<Booking>> {

        // Bookings with UNKNOWN status are dropped before mapping, so toBooking never receives
        // them.
        return try {
            api.getBookings(params.toApiParams())
                .filterKnownBookings()
                .map { it.toBooking() }
                .right()
        } catch (thr: Throwable) {
            // Fatal throwables are rethrown; every other failure is logged and reported as
            // UnknownError, losing its cause.
            thr.nonFatalOrThrow()
            ub0.a_2.a.c("Error getting bookings")
            BookingError.UnknownError.left()
        }
    }

    private fun List<BookingApiModel>.filterKnownBookings() =
        filter { it.status != BookingStatusApiModel.UNKNOWN }

}
