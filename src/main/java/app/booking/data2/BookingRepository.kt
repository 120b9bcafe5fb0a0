/*
 * Declares lookup of one booking by id, returning either a status or the booking.
 */
package app.booking.data2

import booking.model.Booking
import booking.model.BookingStatus2
import result.Result

public interface BookingRepository {
    public abstract fun getBooking(bookingId: String): Result<BookingStatus2, Booking>
}
