package app.booking.usecase

import app.booking2.Booking
import app.booking.model.DataError
import result.Result
import booking.repository.BookingRepository

class GetBookingUseCase(private val repository: BookingRepository) {
    /**
     * Adds no caching or mapping, so each call reaches the repository and any DataError goes
     * straight to the caller.
     */
    fun getBooking(id: String): Result<Booking, DataError> {
        return repository.getBooking(id)
    }
}
