/*
 * Fetches one booking with its car by id, passing the BookingRepository Result through unchanged.
 */
package app.vehicle.usecase

import app.mobility.repository.BookingRepository
import app.rental.BookingWithCar
import app.rental.RentalState
import result.Result

class GetVehicleUseCase(private val repository: BookingRepository) {
    fun getVehicle(id: String): Result<RentalState, BookingWithCar> {
        return repository.fetchBooking(id)
    }
}
