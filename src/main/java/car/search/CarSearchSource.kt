/*
 * Searches bookings by delegating straight to the paged loader, returning either a booking error
 * or the loaded list.
 */
package car.search

import result.Result
import model.booking.Booking
import model.booking.BookingError
import model.booking.GetBookingParams
import trip.data.PagedLoader

class CarSearchSource(private val repository: PagedLoader) {

    fun search(params: GetBookingParams): Result<BookingError, List<Booking>> =
            repository.load(params)
}
