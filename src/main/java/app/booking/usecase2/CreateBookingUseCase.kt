package app.booking.usecase2

import booking4.Booking
import app.createbooking.domain.BookingError
import booking.repository.BookingRepository
import result.Result

/**
 * Creating a booking delegates to the repository's createBooking and returns its result unchanged.
 */
class CreateBookingUseCase(private val repository: BookingRepository) {
    fun create(booking: Booking): Result<BookingError, Unit> =
        repository.createBooking(booking)
}
