/*
 * Interface for fetching a vehicle by options id, or a default one, with VehicleError as the
 * failure type.
 */
package booking.state

import app.booking10.Vehicle
import app.vehicle.VehicleError
import result.Result
interface VehicleOptionsRepository {
    fun getVehicleOptions(vehicleOptionsId: String): Result<VehicleError, Vehicle>
    fun getVehicleOptionsDefault(): Result<VehicleError, Vehicle>
}
