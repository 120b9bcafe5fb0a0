package seat.code.galnotec.api.shift.model

import lf.Json

import ol.JsonApi
import ol.JsonApiResource

/**
 * Same JSON:API type as the drop-off completion, with a different action type.
 */
@JsonApi(type = "complete-shift-action-commands")
data class ShiftCompletePickUpActionApiModel(
    @field:Json(name = "type") val actionType: String = "PICK_UP",
) : JsonApiResource()
