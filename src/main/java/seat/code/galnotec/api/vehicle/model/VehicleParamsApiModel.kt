/*
 * Groups a usage flag, a vehicle status and paging numbers into one immutable value.
 */
package seat.code.galnotec.api.vehicle.model

data class VehicleParamsApiModel(
    val inUse: Boolean,
    val status: VehicleStatusApiModel,
    val pageNumber: Int,
    val pageSize: Int
)
