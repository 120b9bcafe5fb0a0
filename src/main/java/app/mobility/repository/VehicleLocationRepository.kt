/*
 * Contract for sending a vehicle location update, with failures reported as ReturnState.
 */
package app.mobility.repository

import app.rental.ReturnState
import app.rental.VehicleLocationUpdate
import result.Result
interface VehicleLocationRepository {

    fun updateVehicleLocation(updateVehicleLocationModel: VehicleLocationUpdate): Result<ReturnState, Unit>

}
