/*
 * Delegates location updates to a VehicleLocationSource and re-wraps its result. The first fold
 * branch becomes Result.Failure carrying a ReturnState, and the second becomes Result.Success
 * carrying Unit.
 */
package app.mobility.repository

import app.galnotec.repository.VehicleLocationSource
import app.rental.ReturnState
import app.rental.VehicleLocationUpdate
import result.Result
class VehicleLocationRepositoryImpl(private val dataSource: VehicleLocationSource) : VehicleLocationRepository {

    override fun updateVehicleLocation(updateVehicleLocationModel: VehicleLocationUpdate): Result<ReturnState, Unit> {
        return dataSource.updateVehicleLocation(updateVehicleLocationModel).fold({ Result.Failure(it) }, { Result.Success(it) })
    }
}
