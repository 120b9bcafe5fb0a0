package seat.code.galnotec.api.mobilityoptions.model

import json.Json
import jsonapi.JsonApiResource
import jsonapi.JsonApiType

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
