/*
 * Sends a vehicle location update to the location repository and returns its Result as is, with no
 * validation or mapping in between.
 */
package vehicle.usecase

import app.booking.data.VehicleLocationRepository
import result.Result
import vehicle.model.UpdateVehicleLocationModel
import vehicle.model.UpdateVehicleLocationRequest

class VehicleLocationUpdateUseCase(private val repository: VehicleLocationRepository) {
    fun updateLocation(updateVehicleLocationModel: UpdateVehicleLocationModel):
        Result<UpdateVehicleLocationRequest, Unit> {
        return repository.updateVehicleLocation(updateVehicleLocationModel)
    }
}
