/*
 * Declares a synchronous contract that returns bookings for the given params, or a BookingError,
 * wrapped in Result.
 */
package trip.data

import result.Result
import model.booking.Booking
import model.booking.BookingError
import model.booking.GetBookingParams

interface PagedLoader {
    fun load(params: GetBookingParams): Result<BookingError, List<Booking>>
}
