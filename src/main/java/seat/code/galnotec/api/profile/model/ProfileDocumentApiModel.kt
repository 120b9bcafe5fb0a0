package seat.code.galnotec.api.profile.model

import json.JsonApiField
import jsonapi.JsonApiResource
import jsonapi.ResourceType

/**
 * A missing type gives an empty string, and a missing status gives UNKNOWN.
 */
@ResourceType(type = "documents")
data class ProfileDocumentApiModel(
    @field:JsonApiField(name = "status") val status: DocumentStatusApiModel = DocumentStatusApiModel.UNKNOWN,
    @field:JsonApiField(name = "type") val documentType: String = "",
    @field:JsonApiField(name = "version") val version: Int? = null,
): JsonApiResource()
