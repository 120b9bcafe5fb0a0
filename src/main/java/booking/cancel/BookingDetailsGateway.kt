/*
 * Loads one booking with its car by id, passing the repository's Result through with no mapping or
 * caching.
 */
package booking.cancel

import app.booking.car.BookingOverviewState
import app.rental.BookingWithCar
import app.booking5.BookingRepository
import result.Result
class BookingDetailsGateway(private val repository: BookingRepository) {

    fun loadBooking(id: String): Result<BookingOverviewState, BookingWithCar> =
        repository.fetchBooking(id)

}
