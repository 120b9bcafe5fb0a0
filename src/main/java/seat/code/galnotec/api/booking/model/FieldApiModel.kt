package seat.code.galnotec.api.booking.model

import json.Field

/**
 * One field's edit rules; an absent name falls back to UNKNOWN, while an absent editable or
 * required flag falls back to false.
 */
internal data class FieldApiModel(
    @field:Field("name") val name: FieldNameApiModel = FieldNameApiModel.UNKNOWN,
    @field:Field("editable") val editable: Boolean = false,
    @field:Field("required") val required: Boolean = false
)
