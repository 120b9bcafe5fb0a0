/*
 * Contract for pushing a vehicle location update; success carries no data.
 */
package booking.api2

import vehicle.model.UpdateVehicleLocationModel
import vehicle.model.UpdateVehicleLocationRequest
import result.Result

interface VehicleLocationDataSource {

    fun updateLocation(updateVehicleLocationModel: UpdateVehicleLocationModel): Result<UpdateVehicleLocationRequest, Unit>
}
