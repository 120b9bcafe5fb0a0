/*
 * Wraps the list of field rules sent as a JSON:API "fields-configuration" resource. An absent list
 * defaults to empty.
 */
package seat.code.galnotec.api.booking.model

import com.squareup.moshi.Json as Field
import moe.banana.jsonapi2.Resource as JsonApiResource
import moe.banana.jsonapi2.JsonApi as ResourceType

@ResourceType("fields-configuration")
data class FieldsApiModel(
    @field:Field(name = "fields") val fields: List<FieldApiModel> = emptyList()
) : JsonApiResource()
