package app.usecases

import app.booking.BookingRepository
import result.Result
import app.state3.BookingState

class ActivateBookingUseCase(private val repository: BookingRepository) {

    /**
     * Passes the repository result through unchanged, with no mapping or checks.
     */
    fun activate(bookingId: String): Result<BookingState, Unit> =
        repository.activate(bookingId)
}
