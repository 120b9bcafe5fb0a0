/*
 * Resumes the vehicle with the given id through the booking repository and returns that Result
 * untouched.
 */
package vehicle.usecase

import app.booking.data.BookingRepository
import result.Result
import vehicle.model.VehicleLocationRequest

class VehicleResumeUseCase(private val repository: BookingRepository) {

    fun resumeVehicle(id: String): Result<VehicleLocationRequest, Unit> {

        return repository.resume(id)
    }
}
