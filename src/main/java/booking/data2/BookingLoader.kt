/*
 * Loads one booking by passing its id straight to the repository and returning the repository's
 * Result unchanged.
 */
package booking.data2

import booking.data.BookingRepository
import booking.model.Booking
import booking.model.BookingStatus2
import result.Result

class BookingLoader(
  private val repository: BookingRepository
)
{
  fun loadBooking(bookingId: String): Result<BookingStatus2, Booking>
  {
    return repository.getBooking(bookingId)
  }
}
