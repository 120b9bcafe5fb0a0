/*
 * Models a "station-options" resource on top of the inherited leg coordinates, and its getters
 * turn a missing station, capacity or occupancy into UNKNOWN or 0.
 */
package seat.code.galnotec.api.mobilityoptions.model

import com.squareup.moshi.Json
import moe.banana.jsonapi2.JsonApi as JsonApiType
import moe.banana.jsonapi2.HasMany as ManyFilter
import moe.banana.jsonapi2.HasOne as Relationship
import seat.code.galnotec.api.station.model.StationApiModel

/**
 * Class containing station related options to get mobility from
 */
@JsonApiType(type = "station-options")
class StationOptionsApiModel(
    @Json(name = "capacity")
    val capacity: Int? = 0,
    @Json(name = "occupancy")
    val occupancy: Int? = 0,
    @Json(name = "station")
    val station: Relationship<StationApiModel>? = null,
    @field:Json(name = "options")
    val vehicleOptions: ManyFilter<VehicleOptionsApiModel>? = null,
): MobilityOptionsApiModel() {

    /**
     * Without a station relationship the type is UNKNOWN; otherwise StationApiModel maps the
     * related station's type string.
     */
    fun getStationType() = if (station == null) StationApiModel.StationType.UNKNOWN else StationApiModel.getStationType(station.get().type)
    /**
     * A null count from JSON reads as 0, so capacity null with occupancy 3 gives 0 and 3.
     */
    fun getCapacity() = capacity ?: 0
    fun getOccupancy() = occupancy ?: 0

}
