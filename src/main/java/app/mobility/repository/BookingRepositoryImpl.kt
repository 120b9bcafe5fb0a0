/*
 * Adapts a BookingSource to BookingRepository by re-wrapping the source's two-branch result: the
 * first fold branch becomes Result.Failure and the second becomes Result.Success.
 */
package app.mobility.repository

import app.galnotec.repository.BookingSource
import app.rental.BookingWithCar
import app.rental.RentalState
import result.Result
class BookingRepositoryImpl(
    private val dataSource: BookingSource
) : BookingRepository{
    override fun fetchBooking(bookingId: String): Result<RentalState, BookingWithCar> {
        return dataSource.loadBookingWithVehicle(bookingId).fold({ Result.Failure(it) }, { Result.Success(it) })
    }
}
