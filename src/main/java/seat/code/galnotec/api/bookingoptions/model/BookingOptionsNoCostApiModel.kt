/*
 * Maps a JSON:API "booking-options-no-cost" resource. The pickup coordinate comes from the leg
 * attributes, the vehicle id from the "vehicle" relationship, and the gauge and engine type from
 * the meta block. The meta block is parsed again with an injected Moshi on every read, and missing
 * values fall back to defaults.
 */
package seat.code.galnotec.api.bookingoptions.model

import com.squareup.moshi.Json
import com.squareup.moshi.Moshi
import moe.banana.jsonapi2.Resource as JsonApiResource
import moe.banana.jsonapi2.HasOne as Relationship
import moe.banana.jsonapi2.JsonApi as ResourceType
import org.kodein.di.instance
import seat.code.galnotec.api.di.metaApiComponent

@ResourceType(type = "booking-options-no-cost")
data class BookingOptionsNoCostApiModel(
    @field:Json(name = "leg")
    val leg: BookingOptionsNoCostLegApiModel = BookingOptionsNoCostLegApiModel(),
    @field:Json(name = "vehicle")
    val vehicleResource: Relationship<VehicleResource>? = null
) : JsonApiResource() {

    /**
     * Throws IllegalArgumentException when the relationship is null or its resolved resource is
     * null, so read it only on resources that carry a vehicle.
     */
    val vehicleId: String
        get() = vehicleResource?.get()?.id
            ?: throw IllegalArgumentException("vehicleId should not be null")

    val fromLatitude: Double
        get() = leg.from.coord.lat

    val fromLongitude: Double
        get() = leg.from.coord.lon

    /**
     * This is 0 when meta does not parse into the expected shape. A vehicle block without
     * energyGauge also gives 0, through the data class default.
     */
    val gauge: Int
        get() = getVehicleFromMeta()?.gauge ?: 0

    /**
     * Falls back to ELECTRIC when there is no parsed vehicle. The meta model also uses that value
     * as its own default for a missing engineType.
     */
    val engineType: BookingOptionsEngineTypeApiModel
        get() = getVehicleFromMeta()?.engineType ?: engineTypeDefault

    // Vehicle details are read from the resource's meta block
    private fun getVehicleFromMeta(): VehicleMetaApiModel? {
        // The tagged Moshi instance is looked up from metaApiComponent each time this method runs.
        val moshi: Moshi by metaApiComponent.instance(tag = "for_meta_parsing")
        // The safe cast turns a result of any other type into null, which the getters then map to
        // their defaults.
        return (meta.fromJson(
            moshi.adapter(BookingOptionsMetaApiModel::class.java)
        ) as? BookingOptionsMetaApiModel)?.vehicle
    }

    companion object {
        val engineTypeDefault = BookingOptionsEngineTypeApiModel.ELECTRIC
    }

    /**
     * Only the id of this relationship target is ever read.
     */
    class VehicleResource : JsonApiResource()

    private data class BookingOptionsMetaApiModel(
        @field:Json(name = "vehicle")
        val vehicle: VehicleMetaApiModel = VehicleMetaApiModel()
    )

    internal data class VehicleMetaApiModel(
        @field:Json(name = "energyGauge")
        val gauge: Int = 0,
        @field:Json(name = "engineType")
        val engineType: BookingOptionsEngineTypeApiModel = engineTypeDefault
    )

    data class BookingOptionsNoCostLegApiModel(
        @field:Json(name = "from")
        val from: BookingOptionsNoCostFromApiModel = BookingOptionsNoCostFromApiModel()
    )

    data class BookingOptionsNoCostFromApiModel(
        @field:Json(name = "coord")
        val coord: BookingOptionsCoordinateApiModel = BookingOptionsCoordinateApiModel()
    )

    data class BookingOptionsCoordinateApiModel(
        @field:Json(name = "lat")
        val lat: Double = 0.0,
        @field:Json(name = "lon")
        val lon: Double = 0.0
    )

}
