package seat.code.galnotec.api.booking.model

import json.Field
import jsonapi.JsonApiResource
import jsonapi.ResourceType

/**
 * Per-field edit configuration; an absent "fields" list falls back to an empty list.
 */
@ResourceType("fields-configuration")
internal data class FieldsApiModel(
    @field:Field("fields") val fields: List<FieldApiModel> = emptyList()
) : JsonApiResource()
