/*
 * Describes one booking field by its name and by whether it may be edited and must be filled.
 * Absent values fall back to UNKNOWN and false.
 */
package seat.code.galnotec.api.booking.model

import com.squareup.moshi.Json as Field

data class FieldApiModel(
    @field:Field(name = "name") val name: FieldNameApiModel = FieldNameApiModel.UNKNOWN,
    @field:Field(name = "editable") val editable: Boolean = false,
    @field:Field(name = "required") val required: Boolean = false
)
