package seat.code.galnotec.api.shift.model

import lf.Json

import ol.JsonApi
import ol.JsonApiResource

/**
 * Shares its JSON:API type with the pick-up completion; only the action type tells them apart.
 */
@JsonApi(type = "complete-shift-action-commands")
data class ShiftCompleteDropOffActionApiModel(
    @field:Json(name = "type") val actionType: String = "DROP_OFF",
) : JsonApiResource()
