package seat.code.galnotec.api.mobilityoptions.model

import com.squareup.moshi.Json
import moe.banana.jsonapi2.Resource as JsonApiResource

/**
 * Class containing possible options to get mobility from,
 * around the request coordinates
 * @see StationOptionsApiModel
 */
open class MobilityOptionsApiModel : JsonApiResource() {

    /**
     * Leg containing the request coordinates, read by the
     * latitude and longitude getters.
     */
    @Json(name = "leg")
    val leg = MobilityOptionsLegApiModel()


    /** Latitude of the request coordinates */
    fun getFromLatitude() =
        leg.from.coord.lat

    /** Longitude of the request coordinates */
    fun getFromLongitude() =
        leg.from.coord.lon


    /**
     * Each level defaults to an empty instance, so an absent "leg", "from" or "coord" never leaves
     * a null in the chain read by the coordinate getters.
     */
    data class MobilityOptionsLegApiModel(
        @Json(name = "from")
        val from: MobilityOptionsFromApiModel = MobilityOptionsFromApiModel(),
    )

    data class MobilityOptionsFromApiModel(
        @Json(name = "coord")
        val coord: MobilityOptionsCoordinateApiModel = MobilityOptionsCoordinateApiModel(),
    )

    /**
     * Missing "lat" or "lon" reads as 0.0, which the getters return unchanged rather than
     * signalling absence.
     */
    data class MobilityOptionsCoordinateApiModel(
        @Json(name = "lat")
        val lat: Double = 0.0,
        @Json(name = "lon")
        val lon: Double = 0.0,
    )

}
