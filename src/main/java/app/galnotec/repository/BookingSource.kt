/*
 * Loads a booking with its vehicle, and failures come back as a Left RentalState.
 */
package app.galnotec.repository

import app.rental.BookingWithCar
import app.rental.RentalState
import arrow.core.Either

interface BookingSource {

    /**
     * Load the current vehicle/booking combination
     */
    fun loadBookingWithVehicle(bookingId: String): Either<RentalState, BookingWithCar>
}
