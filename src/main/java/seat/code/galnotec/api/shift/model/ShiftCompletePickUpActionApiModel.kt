/*
 * Command resource that completes a pick-up action on a shift.
 */
package seat.code.galnotec.api.shift.model

import com.squareup.moshi.Json

import moe.banana.jsonapi2.JsonApi
import moe.banana.jsonapi2.Resource as JsonApiResource

/**
 * Shares its resource type with drop-off completion; only the "type" attribute, PICK_UP by
 * default, tells them apart.
 */
@JsonApi(type = "complete-shift-action-commands")
data class ShiftCompletePickUpActionApiModel(
    @field:Json(name = "type") val actionType: String = "PICK_UP",
) : JsonApiResource()
