/*
 * Hands a booking cancellation to the repository and returns its Result unchanged, with no
 * mapping.
 */
package app.booking.usecase

import app.booking2.Settlement
import result.Result
import data.booking.BookingRepository

class CancelBookingUseCase(private val repository: BookingRepository) {

    fun cancelBooking(id: String): Result<Settlement, Unit> {
        return repository.cancel(id)
    }
}
