package app.booking8

import models.BookingError
import models.VehicleDto
import result.Result

/**
 * Failure is returned as a BookingError in the Result instead of being thrown.
 */
interface BookingRepository {
    fun fetchBooking(bookingId: String): Result<BookingError, VehicleDto>
}
