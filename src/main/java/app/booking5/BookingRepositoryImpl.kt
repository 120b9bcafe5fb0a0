/*
 * Implements BookingRepository by handing each call, with the same booking id, directly to the
 * injected SelmeNiaRepository and returning its Result unchanged. It adds no mapping, caching or
 * error handling of its own.
 */
package app.booking5

import app.booking.car.BookingCarState
import app.booking.car.BookingOverviewState
import app.rental.BookingWithCar
import result.Result

class BookingRepositoryImpl (private val dataSource: selmenia.SelmeNiaRepository) : BookingRepository {

    override fun fetchBooking(bookingId: String): Result<BookingOverviewState, BookingWithCar> {
        return dataSource.getBookingWithCar(bookingId)
    }

    override fun cancel(bookingId: String): Result<BookingCarState, Unit> {
        return dataSource.cancel(bookingId)
    }
}
