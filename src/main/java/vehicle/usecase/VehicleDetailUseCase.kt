/*
 * Looks up a booking by id through the booking repository and returns its Result unchanged, with
 * no extra mapping.
 */
package vehicle.usecase

import app.booking.data.BookingRepository
import result.Result
import vehicle.model.Booking
import vehicle.model.PauseVehicleRequest

class VehicleDetailUseCase(private val repository: BookingRepository) {

    fun loadVehicle(id: String): Result<PauseVehicleRequest, Booking> {

        return repository.fetchBooking(id)
    }
}
