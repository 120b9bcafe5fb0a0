package app.booking.list

import arrow.core.Either
import model.booking.Booking
import model.booking.BookingError
import model.booking.GetBookingParams

interface BookingListSource {
    /**
     * Returns either a BookingError or the list of bookings for the given parameters.
     */
    fun fetchBookings(params: GetBookingParams): Either<BookingError, List<Booking>>
}
