package seat.code.galnotec.api.bookingoptions.model

import lf.e_2
import ol.f_2
import ol.g_2
import ol.p_2

@g_2(type = "booking-options")
internal data class BookingOptionsApiModel(
    @e_2(name = "leg") val leg: BookingOptionsLegApiModel = BookingOptionsLegApiModel(),
    @e_2(name = "cost") val cost: BookingOptionsCostApiModel = BookingOptionsCostApiModel(),
    @e_2(name = "vehicle") val vehicleResource: f_2<VehicleResource>? = null
) : p_2() {

    /**
     * Reads the per-minute cost, which is 0.0 when the cost object is absent.
     */
    val activePrice: Double
        get() = cost.active

    val pausePrice: Double
        get() = cost.pause

    /**
     * Falls back to 0.0 when the leg, origin or coordinate is missing from the payload, because
     * each nested model defaults to an empty instance.
     */
    val fromLatitude: Double
        get() = leg.from.coord.lat

    val fromLongitude: Double
        get() = leg.from.coord.lon

    data class BookingOptionsLegApiModel(
        @e_2(name = "from") val from: BookingOptionsFromApiModel = BookingOptionsFromApiModel()
    )

    data class BookingOptionsFromApiModel(
        @e_2(name = "coord") val coord: BookingOptionsCoordinateApiModel = BookingOptionsCoordinateApiModel()
    )

    data class BookingOptionsCoordinateApiModel(
        @e_2(name = "lat") val lat: Double = 0.0,
        @e_2(name = "lon") val lon: Double = 0.0
    )

    // Only used as the type of the vehicle relationship.
    class VehicleResource : p_2()

    /**
     * Throws IllegalArgumentException when the vehicle relationship or its id is absent, so read
     * this only after the relationship is known to be present.
     */
    public val vehicleId: String
        get() = vehicleResource?.h()?.id ?: throw IllegalArgumentException("vehicleId should not be null")
}
