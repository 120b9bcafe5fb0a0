package booking.repository

import booking4.Booking
import app.booking.model.BookingStatus
import result.Result
/**
 * Sends a booking; the error side of the result is a BookingStatus.
 */
interface BookingRepository {
    fun fetchBooking(booking: Booking): Result<BookingStatus, Unit>
}
