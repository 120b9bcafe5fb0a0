/*
 * Cancels a booking by id through BookingRepository.cancel, returning its Result unchanged.
 */
package app.repository6

import result.Result
import app.booking.data4.BookingRepository
import booking.model2.SealedBookingState

class CancelBooking(private val repository: BookingRepository) {

  fun cancel(id: String): Result<SealedBookingState, Unit>
  {
    return repository.cancel(id)
  }
}
