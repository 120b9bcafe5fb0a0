package app.booking.usecase

import app.booking2.Adjustment
import app.booking2.Booking
import result.Result
import data.booking.BookingRepository

class GetBookingUseCase(private val repository: BookingRepository) {
    /**
     * Adds no caching or mapping, so each call reaches the repository and any Adjustment goes
     * straight to the caller.
     */
    fun getBooking(id: String): Result<Adjustment, Booking> {
        return repository.getBooking(id)
    }
}
