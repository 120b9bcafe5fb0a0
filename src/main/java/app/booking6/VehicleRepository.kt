package app.booking6

import app.state3.GetVehicleError
import app.state3.Vehicle
import result.Result

/**
 * Failure is reported as a GetVehicleError.
 */
interface VehicleRepository {
    fun getByVIN(vehicleVIN: String): Result<GetVehicleError, Vehicle>
}
