/*
 * Looks up a vehicle by VIN through VehicleRepository.getByVIN and returns that Result unchanged.
 */
package app.usecases

import app.booking9.VehicleRepository
import result.Result
import app.state3.GetVehicleError
import app.state3.Vehicle

class GetVehicleByVinUseCase(private val vehicleRepository: VehicleRepository) {

    fun getVehicleByVin(vehicleVIN: String): Result<GetVehicleError, Vehicle> =
        vehicleRepository.getByVIN(vehicleVIN)
}
