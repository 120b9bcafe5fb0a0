/*
 * Sends a booking's id and update parameters to the repository and returns the repository's Result
 * as is, adding no checks of its own.
 */
package wz

import app.booking12.BookingRepository
import booking7.BookingFormAction
import booking7.UpdateBookingParams
import result.Result

/** Saves a booking's new dates; a refusal comes back as the form action the screen takes. */
class UpdateBookingUseCase(private val repository: BookingRepository) {
    fun execute(bookingId: String, params: UpdateBookingParams): Result<BookingFormAction, Unit> =
        repository.updateBooking(bookingId, params)
}
