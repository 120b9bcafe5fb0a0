package booking.repository

import booking4.Booking
import app.createbooking.domain.BookingError
import result.Result
/**
 * Sends a booking; the error side of the result is a BookingError.
 */
interface BookingRepository {
    fun createBooking(booking: Booking): Result<BookingError, Unit>
}
