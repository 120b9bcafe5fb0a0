/*
 * Interface for sending an updated vehicle location, returning a Result whose value type is Unit.
 */
package app.booking.data

import vehicle.model.UpdateVehicleLocationModel
import vehicle.model.UpdateVehicleLocationRequest
import result.Result

interface VehicleLocationRepository {

    fun updateVehicleLocation(
        updateVehicleLocationModel: UpdateVehicleLocationModel,
    ): Result<UpdateVehicleLocationRequest, Unit>

}
