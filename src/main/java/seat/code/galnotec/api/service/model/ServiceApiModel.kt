/*
 * Parses a JSON:API resource of type service, with Kotlin defaults for each field.
 */
package seat.code.galnotec.api.service.model

import com.squareup.moshi.Json
import moe.banana.jsonapi2.JsonApi
import moe.banana.jsonapi2.Resource

@JsonApi(type = "service")
data class ServiceApiModel(
    @Json(name = "modality") val modality: ServiceModalityApiModel = ServiceModalityApiModel.UNKNOWN,
    @Json(name = "name") val name: String = "",
    @Json(name = "default") val default: Boolean = false,
    @Json(name = "bookingTrip") val bookingTrip: BookingTrip? = null,
    @Json(name = "beldeLinSelectionTypes") val beldeLinSelectionTypes: List<BeldeLinSelectionTypesApiModel> = emptyList()
) : Resource() {

    /**
     * Gives callers a non-null timing type. A null bookingTrip yields UNKNOWN.
     */
    fun getTimingType() = bookingTrip?.timingType ?: ServiceTimingTypeApiModel.UNKNOWN

    /**
     * Nested bookingTrip object, from which only timingType is read.
     */
    data class BookingTrip(
        @Json(name = "timingType") val timingType: ServiceTimingTypeApiModel = ServiceTimingTypeApiModel.UNKNOWN
    )
}
