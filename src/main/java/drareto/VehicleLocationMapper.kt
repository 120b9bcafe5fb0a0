/*
 * Builds a location-update request from a VehicleLocationUpdate, carrying the coordinates from its
 * DataState, the vehicle id, and a type path chosen by vehicle kind.
 */
package drareto

import app.booking10.VehicleType
import app.error.DataState
import app.rental.VehicleLocationUpdate
import seat.code.galnotec.api.vehicle.model.UpdateVehicleLocationApiModel
import seat.code.galnotec.api.vehicle.model.VehicleLocationApiModel

fun VehicleLocationUpdate.toUpdateModel(): UpdateVehicleLocationApiModel {
    return UpdateVehicleLocationApiModel(
        this.location.toLocationModel()
    ).apply {
        type = this@toUpdateModel.vehicleType.toApiPath()
        id = vehicleId
    }
}

private fun DataState.toLocationModel() =
    VehicleLocationApiModel(latitude, longitude)

private fun VehicleType.toApiPath() = when (this) {
    VehicleType.CAR -> "cars"
    VehicleType.BICYCLE -> "bicycles"
    // Motorcycles have no path, so building an update for one throws IllegalArgumentException.
    VehicleType.MOTORCYCLE -> throw IllegalArgumentException("Unsuported update locataion for vehicle $name")
}
