/*
 * Declares a single lookup that returns either a Booking or a BookingStatus2 failure.
 */
package booking.data

import booking.model.Booking
import booking.model.BookingStatus2
import result.Result

interface BookingRepository {
    fun getBooking(bookingId: String): Result<BookingStatus2, Booking>
}
