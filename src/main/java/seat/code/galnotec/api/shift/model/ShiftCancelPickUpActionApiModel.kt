/*
 * Command resource that cancels a pick-up action on a shift.
 */
package seat.code.galnotec.api.shift.model

import com.squareup.moshi.Json

import moe.banana.jsonapi2.JsonApi
import moe.banana.jsonapi2.Resource as JsonApiResource

/**
 * actionType defaults to "PICK_UP" and is sent as the "type" attribute.
 */
@JsonApi(type = "cancel-shift-action-commands")
data class ShiftCancelPickUpActionApiModel(
    @field:Json(name = "type") val actionType: String = "PICK_UP",
) : JsonApiResource()
