/*
 * Returns a booking by id, delegating entirely to BookingRepository.getBooking with no extra
 * handling.
 */
package app.repository6

import result.Result
import app.booking.data4.BookingRepository
import booking.model2.BookingWithBicycle
import booking.model2.SealedGalnotecState

class BookingFetcher(
    private val repository: BookingRepository
) {
  fun fetch(id: String): Result<SealedGalnotecState, BookingWithBicycle> {
    return repository.getBooking(id)
  }
}
