/*
 * Base for vehicle stations, adding occupancy and capacity counts that are both zero by default.
 */
package seat.code.galnotec.api.station.model

import com.squareup.moshi.Json

abstract class VehicleStationApiModel(
    @field:Json(name = "occupancy")
    val occupancy: Int = 0,
    @field:Json(name = "capacity")
    val capacity: Int = 0
) : StationApiModel()
