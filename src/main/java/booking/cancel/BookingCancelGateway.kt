/*
 * Forwards a booking cancellation by id straight to the repository and returns its Result
 * unchanged.
 */
package booking.cancel

import app.booking.car.BookingCarState
import app.booking5.BookingRepository
import result.Result
class BookingCancelGateway(private val repository: BookingRepository) {
    fun cancel(id: String): Result<BookingCarState, Unit> =
        repository.cancel(id)
}
