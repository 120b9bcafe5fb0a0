package seat.code.galnotec.api.shift.model

import lf.Json

import ol.JsonApi
import ol.JsonApiResource

/**
 * Command sent under the shift id. The action type defaults to the pick-up value.
 */
@JsonApi(type = "cancel-shift-action-commands")
data class ShiftCancelPickUpActionApiModel(
    @field:Json(name = "type") val actionType: String = "PICK_UP",
) : JsonApiResource()
