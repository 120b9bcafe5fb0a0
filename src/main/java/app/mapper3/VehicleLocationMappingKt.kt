/*
 * Converts a location update to its API form. Coordinates come from the DataState location. The
 * vehicle type's API name and the id are set after construction.
 */
package app.mapper3

import vehicle.model.UpdateVehicleLocationModel
import app.booking10.VehicleType
import seat.code.galnotec.api.vehicle.model.UpdateVehicleLocationApiModel
import seat.code.galnotec.api.vehicle.model.VehicleLocationApiModel
import app.error.DataState

private val VehicleType.toApiName: String
  get() = when (this) {
    VehicleType.CAR -> "cars"
    // Motorcycles have no API name, so converting a motorcycle location update throws
    // IllegalArgumentException.
    VehicleType.MOTORCYCLE -> throw IllegalArgumentException("Unsupported update location for vehicle ${this.name}")
    VehicleType.BICYCLE -> "bicycles"
  }

fun UpdateVehicleLocationModel.toApiModel(): UpdateVehicleLocationApiModel {
  return UpdateVehicleLocationApiModel(
      location.toLocationModel()
  ).apply {
    type = vehicleType.toApiName
    // The label reads the source model's id, because the apply receiver has its own id.
    this.id = this@toApiModel.id
  }
}

private fun DataState.toLocationModel(): VehicleLocationApiModel {
  return VehicleLocationApiModel(
      latitude,
      longitude
  )
}
