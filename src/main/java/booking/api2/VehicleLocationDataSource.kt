package booking.api2

import domain.UpdateVehicleLocationModel
import domain.UpdateVehicleLocationRequest
import result.Result

interface VehicleLocationDataSource {

    fun updateLocation(updateVehicleLocationModel: UpdateVehicleLocationModel): Result<UpdateVehicleLocationRequest, Unit>
}
