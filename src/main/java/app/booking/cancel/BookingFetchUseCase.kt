/*
 * Loads one booking by id from the repository, returning its result without further mapping or
 * checks.
 */
package app.booking.cancel

import app.booking14.Booking
import app.booking14.Status
import app.booking.repository.BookingRepository
import result.Result

class BookingFetchUseCase(private val repository: BookingRepository) {

    fun fetchBooking(bookingId: String): Result<Status, Booking> {
        return repository.getBooking(bookingId)
    }
}
