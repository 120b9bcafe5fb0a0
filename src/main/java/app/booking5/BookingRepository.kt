/*
 * Contract for loading a single booking together with its car by id, and for cancelling a booking
 * by id.
 */
package app.booking5

import app.booking.car.BookingCarState
import app.booking.car.BookingOverviewState
import app.rental.BookingWithCar
import result.Result

interface BookingRepository {

    fun fetchBooking(bookingId: String): Result<BookingOverviewState, BookingWithCar>

    fun cancel(bookingId: String): Result<BookingCarState, Unit>
}
