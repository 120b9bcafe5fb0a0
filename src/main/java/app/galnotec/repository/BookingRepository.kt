/*
 * Fetches a booking with its vehicle from BookingApi and maps it with toVehicleBooking. Success is
 * Right BookingWithCar, and any failure in the call or the mapping becomes Left
 * RentalState.Unknown.
 */
package app.galnotec.repository

import app.rental.BookingWithCar
import app.rental.RentalState
import arrow.core.Either
import arrow.core.left
import arrow.core.nonFatalOrThrow
import arrow.core.right
import drareto.toVehicleBooking
import seat.code.galnotec.api.booking.BookingApi
import logging.Logger

class BookingRepository(
    private val api: BookingApi
) : BookingSource {

    override fun loadBookingWithVehicle(bookingId: String): Either<RentalState, BookingWithCar> {
        return try {
            val bookingModel = api.getBookingWithVehicle(bookingId)
            val bookingWithCar: BookingWithCar = bookingModel.toVehicleBooking()
            bookingWithCar.right()
        } catch (error: Throwable) {
            // Fatal throwables are rethrown here, so only non-fatal ones are logged and turned
            // into Unknown.
            val exception = error.nonFatalOrThrow()
            Logger.error("Error getting BookingWithCar: $exception")
            RentalState.Unknown.left()
        }
    }

}
