/*
 * Describes a station of a given type, with its address, optional details and the vehicles listed
 * for it.
 */
package seat.code.galnotec.api.mobilityoptions.model

import seat.code.galnotec.api.station.model.StationApiModel
import seat.code.galnotec.api.vehicle.model.VehicleApiModel

/**
 * Being a data class, equality and copy cover every field, including the vehicles list.
 */
data class StationOptionsWithVehiclesApiModel(
  val id: String,
  val stationType: StationApiModel.StationType,
  val latitude: Double,
  val longitude: Double,
  val capacity: Int,
  val occupancy: Int,
  val name: String,
  val imageUrl: String,
  val address: String,
  val additionalDetails: String?,
  val vehicles: List<VehicleApiModel>
)
