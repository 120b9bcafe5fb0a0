/*
 * Converts a location update with toUpdateModel and sends it through VehiclesApi. Success yields
 * Right Unit, and any non-fatal failure yields Left ReturnState.Empty.
 */
package app.galnotec.repository

import app.rental.ReturnState
import app.rental.VehicleLocationUpdate
import arrow.core.Either
import arrow.core.left
import arrow.core.nonFatalOrThrow
import arrow.core.right
import drareto.toUpdateModel
import seat.code.galnotec.api.vehicle.vehicle.VehiclesApi

class VehicleLocationRepository(
    private val api: VehiclesApi
) : VehicleLocationSource {

    override fun updateVehicleLocation(updateVehicleLocationModel: VehicleLocationUpdate): Either<ReturnState.Empty, Unit> {
        return try {
            val requestModel = updateVehicleLocationModel.toUpdateModel()
            api.updateVehicleLocation(requestModel)
            Unit.right()
        } catch (error: Throwable) {
            // The returned value is unused, and the call is there only so fatal throwables are
            // rethrown.
            error.nonFatalOrThrow()
            ReturnState.Empty.left()
        }
    }
}
