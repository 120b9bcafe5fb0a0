/*
 * Contract for loading a booking with its car, or a RentalState failure.
 */
package app.mobility.repository

import app.rental.BookingWithCar
import app.rental.RentalState
import result.Result
interface BookingRepository {

    fun fetchBooking(bookingId: String): Result<RentalState, BookingWithCar>

}
