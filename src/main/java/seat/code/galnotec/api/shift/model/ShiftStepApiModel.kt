/*
 * JSON:API resource of type itinerary-steps, naming the station a step visits and the actions done
 * there; actions may be null.
 */
package seat.code.galnotec.api.shift.model

import com.squareup.moshi.Json

import moe.banana.jsonapi2.Resource as JsonApiResource
import moe.banana.jsonapi2.JsonApi as JsonApiType

@JsonApiType(type = "itinerary-steps")
data class ShiftStepApiModel(
    @field:Json(name = "stationId")
    val stationId: String = "",
    @field:Json(name = "actions")
    val actions: List<ShiftStepActionApiModel>? = null
) : JsonApiResource()
