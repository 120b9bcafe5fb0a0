/*
 * Declares lookup of a booking with its car and cancellation by booking id, each returning a
 * Result with a state type on failure.
 */
package selmenia

import app.booking.car.BookingCarState
import app.booking.car.BookingOverviewState
import app.rental.BookingWithCar
import result.Result

interface SelmeNiaRepository {
    fun getBookingWithCar(bookingId: String): Result<BookingOverviewState, BookingWithCar>

    fun cancel(bookingId: String): Result<BookingCarState, Unit>
}
