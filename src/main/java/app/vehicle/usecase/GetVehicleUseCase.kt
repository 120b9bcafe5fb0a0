package app.vehicle.usecase

import app.mobility.repository.BookingRepository
import app.rental.BookingWithCar
import app.rental.RentalState
import arrow.core.Either

class GetVehicleUseCase(private val repository: BookingRepository) {
    /**
     * Returns the repository result unchanged; the left side carries a RentalState instead of a
     * booking.
     */
    fun getVehicle(id: String): Either<RentalState, BookingWithCar> {
        return repository.fetchBooking(id)
    }
}
