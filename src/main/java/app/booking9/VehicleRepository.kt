package app.booking9

import app.state3.ReviewState
import app.state3.Vehicle
import result.Result
/**
 * Looks up one vehicle by VIN; the Result carries either a ReviewState or a Vehicle.
 */
interface VehicleRepository {
    fun getByVIN(vehicleVIN: String): Result<ReviewState, Vehicle>
}
