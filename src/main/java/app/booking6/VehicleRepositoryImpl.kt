package app.booking6

import app.mapper2.toVehicleRef
import app.state3.GetVehicleError
import app.state3.Vehicle
import app.error2.ValidationError
import result.Result
import seat.code.galnotec.api.vehicle.vehicle.VehiclesApi

class VehicleRepositoryImpl(
    private val vehiclesApi: VehiclesApi,
) : VehicleRepository {

    /**
     * IllegalArgumentException, for example from the mapping, becomes RequestFailed,
     * ValidationError becomes NoConnection, and any other error (no vehicle with that VIN) becomes NotFound.
     */
    override fun getByVIN(vehicleVIN: String): Result<GetVehicleError, Vehicle> =
        Result.catch({ error: Throwable ->
            when (error) {
                is IllegalArgumentException -> GetVehicleError.RequestFailed
                is ValidationError -> GetVehicleError.NoConnection
                else -> GetVehicleError.NotFound
            }
        }) {
            vehiclesApi.getByVIN(vehicleVIN)!!.toVehicleRef()
        }
}
