package seat.code.galnotec.api.mobilityoptions.model

import com.squareup.moshi.Json
import moe.banana.jsonapi2.Resource as JsonApiResource
import moe.banana.jsonapi2.JsonApi as JsonApiType

/**
 * Per-minute cost of an option, split into active and paused time
 */
@JsonApiType(type = "per-minute")
data class MobilityOptionsCostApiModel(
    @Json(name = "active")
    val active: Double = 0.0,
    @Json(name = "pause")
    val pause: Double = 0.0,
    @Json(name = "currency")
    val currency: String = "",
): JsonApiResource()
