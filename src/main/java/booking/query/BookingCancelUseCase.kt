/*
 * Cancels a reservation by id through the booking service and passes its Result straight back.
 */
package booking.query

import app.booking.model2.ReservationStatus
import result.Result
import booking.api.BookingService

class BookingCancelUseCase(private val repository: BookingService) {
    fun cancel(id: String): Result<ReservationStatus, Unit> =
        repository.cancel(id)
}
