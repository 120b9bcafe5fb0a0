/*
 * Pauses the vehicle with the given id through the booking repository and passes its Result
 * straight back.
 */
package vehicle.usecase

import app.booking.data.BookingRepository
import result.Result
import vehicle.model.ResumeVehicleRequest

class VehiclePauseUseCase(private val repository: BookingRepository) {

    fun pauseVehicle(id: String): Result<ResumeVehicleRequest, Unit> {
        return repository.pause(id)
    }
}
