/*
 * Contract for pushing a vehicle location update, which yields Right Unit or a Left ReturnState.
 */
package app.galnotec.repository

import app.rental.ReturnState
import app.rental.VehicleLocationUpdate
import arrow.core.Either

interface VehicleLocationSource {

    /**
     * Update vehicle location
     */
    fun updateVehicleLocation(updateVehicleLocationModel: VehicleLocationUpdate): Either<ReturnState, Unit>
}
