/*
 * Holds one station's position, capacity, occupancy, name and image together with the bicycles
 * listed for it.
 */
package seat.code.galnotec.api.mobilityoptions.model

import seat.code.galnotec.api.vehicle.bicycle.model.BicycleApiModel

data class StationOptionsWithBicyclesApiModel(
  val id: String,
  val latitude: Double,
  val longitude: Double,
  val capacity: Int,
  val occupancy: Int,
  val name: String,
  val imageUrl: String,
  val bicycles: List<BicycleApiModel>
)
