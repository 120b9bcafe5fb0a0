/*
 * Command resource that completes a drop-off action on a shift.
 */
package seat.code.galnotec.api.shift.model

import com.squareup.moshi.Json

import moe.banana.jsonapi2.JsonApi
import moe.banana.jsonapi2.Resource as JsonApiResource

/**
 * Shares its resource type with pick-up completion; only the "type" attribute, DROP_OFF by
 * default, tells them apart.
 */
@JsonApi(type = "complete-shift-action-commands")
data class ShiftCompleteDropOffActionApiModel(
    @field:Json(name = "type") val actionType: String = "DROP_OFF",
) : JsonApiResource()
