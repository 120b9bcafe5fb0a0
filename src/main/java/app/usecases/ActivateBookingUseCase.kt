/*
 * Activates a booking by id through app.booking9.BookingRepository, returning its Result directly.
 */
package app.usecases

import app.booking9.BookingRepository
import result.Result
import app.state3.ActivateBookingError

class ActivateBookingUseCase(private val repository: BookingRepository) {

    fun activate(bookingId: String): Result<ActivateBookingError, Unit> =
        repository.activate(bookingId)
}
