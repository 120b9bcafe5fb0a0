/*
 * Cancels a booking by its id, passing the repository's result through unchanged.
 */
package app.booking.cancel

import app.booking14.Availability
import app.booking.repository.BookingRepository
import result.Result

class BookingCancelUseCase(private val repository: BookingRepository) {

    fun cancel(id: String): Result<Availability, Unit> {
        return repository.cancel(id)
    }
}
