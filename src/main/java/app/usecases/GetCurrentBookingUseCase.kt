/*
 * Returns the current booking's id, or a GetCurrentBookingError, straight from the repository.
 */
package app.usecases

import app.booking9.BookingRepository
import result.Result
import app.state3.BookingId
import app.state3.GetCurrentBookingError

class GetCurrentBookingUseCase(private val repository: BookingRepository) {

    fun getCurrentBooking(): Result<GetCurrentBookingError, BookingId> =
        repository.getCurrent()
}
