/*
 * Sends a vehicle location update after mapping the model to its API form. It reports success as
 * Unit, and any thrown Throwable as a fixed empty failure.
 */
package booking.api2

import app.mapper3.toApiModel
import vehicle.model.UpdateVehicleLocationModel
import vehicle.model.UpdateVehicleLocationRequest
import result.ErrorLogger
import result.Result
import result.failure
import result.success
import seat.code.galnotec.api.vehicle.vehicle.VehiclesApi

class VehicleLocationApiDataSource(private val api: VehiclesApi) : VehicleLocationDataSource {

    override fun updateLocation(updateVehicleLocationModel: UpdateVehicleLocationModel): Result<UpdateVehicleLocationRequest.Empty, Unit> =
            try {
                api.updateVehicleLocation(updateVehicleLocationModel.toApiModel())
                success(Unit)
            } catch (e: Throwable) {
                // The unwrapped error is discarded and nothing is logged, so the failure gives no
                // cause.
                ErrorLogger.unwrap(e)
                failure(UpdateVehicleLocationRequest.Empty)
            }
}
