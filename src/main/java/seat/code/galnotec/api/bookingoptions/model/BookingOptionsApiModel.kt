/*
 * Maps a "booking-options" JSON:API resource into nested leg, coordinate and cost objects, each
 * defaulting when absent, and flattens them through getters for the prices, start coordinates and
 * the related vehicle's id. The getters compute on each read from the nested data.
 */
package seat.code.galnotec.api.bookingoptions.model

import com.squareup.moshi.Json
import moe.banana.jsonapi2.HasOne
import moe.banana.jsonapi2.JsonApi
import moe.banana.jsonapi2.Resource

@JsonApi(type = "booking-options")
data class BookingOptionsApiModel(
    @Json(name = "leg") val leg: BookingOptionsLegApiModel = BookingOptionsLegApiModel(),
    @Json(name = "cost") val cost: BookingOptionsCostApiModel = BookingOptionsCostApiModel(),
    @field:Json(name = "vehicle") val vehicleResource: HasOne<VehicleResource>? = null
) : Resource() {

    val activePrice: Double
        get() = cost.active

    val pausePrice: Double
        get() = cost.pause

    /**
     * Both coordinates default to 0.0 when leg, from or coord is missing.
     */
    val fromLatitude: Double
        get() = leg.from.coord.lat

    val fromLongitude: Double
        get() = leg.from.coord.lon

    data class BookingOptionsLegApiModel(
        @Json(name = "from") val from: BookingOptionsFromApiModel = BookingOptionsFromApiModel()
    )

    data class BookingOptionsFromApiModel(
        @Json(name = "coord") val coord: BookingOptionsCoordinateApiModel = BookingOptionsCoordinateApiModel()
    )

    data class BookingOptionsCoordinateApiModel(
        @Json(name = "lat") val lat: Double = 0.0,
        @Json(name = "lon") val lon: Double = 0.0
    )

    // Only used as the type of the vehicle relationship.
    class VehicleResource : Resource()

    /**
     * Throws IllegalArgumentException when the relationship is null or get() returns null, so read
     * it only once a vehicle is present.
     */
    public val vehicleId: String
        get() = vehicleResource?.get()?.id ?: throw IllegalArgumentException("vehicleId should not be null")
}
