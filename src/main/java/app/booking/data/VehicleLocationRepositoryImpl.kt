/*
 * Implements the vehicle location repository by passing the model straight to the data source's
 * updateLocation and returning its Result unchanged.
 */
package app.booking.data

import booking.api2.VehicleLocationDataSource
import vehicle.model.UpdateVehicleLocationModel
import vehicle.model.UpdateVehicleLocationRequest
import result.Result

class VehicleLocationRepositoryImpl(
    private val dataSource: VehicleLocationDataSource,
) : VehicleLocationRepository {

    /**
     * The model is not checked or altered here.
     */
    override fun updateVehicleLocation(
        updateVehicleLocationModel: UpdateVehicleLocationModel,
    ): Result<UpdateVehicleLocationRequest, Unit> =
        dataSource.updateLocation(updateVehicleLocationModel)

}
