/*
 * Declares a source that fetches bookings for given parameters, failing with BookingError.
 */
package app.booking.list

import result.Result
import model.booking.Booking
import model.booking.BookingError
import model.booking.GetBookingParams

interface BookingListSource {
    fun fetchBookings(params: GetBookingParams): Result<BookingError, List<Booking>>
}
