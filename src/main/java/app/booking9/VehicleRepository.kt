package app.booking9

import app.state3.GetVehicleError
import app.state3.Vehicle
import result.Result
/**
 * Looks up one vehicle by VIN; the Result carries either a GetVehicleError or a Vehicle.
 */
interface VehicleRepository {
    fun getByVIN(vehicleVIN: String): Result<GetVehicleError, Vehicle>
}
