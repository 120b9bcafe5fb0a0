/*
 * Declares the lookup contract that returns a vehicle, or a booking error, for a booking ID.
 */
package app.booking8

import vehicle.BookingError
import vehicle.VehicleDto
import result.Result

interface BookingRepository {
    fun fetchBooking(bookingId: String): Result<BookingError, VehicleDto>
}
