/*
 * Sends a VehicleLocationUpdate to VehicleLocationRepository with no extra logic, returning the
 * repository's Result, typed ReturnState and Unit, as is.
 */
package app.vehicle.usecase

import app.mobility.repository.VehicleLocationRepository
import app.rental.ReturnState
import app.rental.VehicleLocationUpdate
import result.Result

class UpdateVehicleLocationUseCase(private val repository: VehicleLocationRepository) {
    fun updateVehicleLocation(updateVehicleLocationModel: VehicleLocationUpdate): Result<ReturnState, Unit> {
        return repository.updateVehicleLocation(updateVehicleLocationModel)
    }
}
