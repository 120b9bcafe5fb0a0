/*
 * JSON:API "documents" resource that holds one profile document's type, an optional version and a
 * verification status.
 */
package seat.code.galnotec.api.profile.model

import com.squareup.moshi.Json as JsonApiField
import moe.banana.jsonapi2.Resource as JsonApiResource
import moe.banana.jsonapi2.JsonApi as ResourceType

@ResourceType(type = "documents")
data class ProfileDocumentApiModel(
    @field:JsonApiField(name = "status") val status: DocumentStatusApiModel = DocumentStatusApiModel.UNKNOWN,
    @field:JsonApiField(name = "type") val documentType: String = "",
    @field:JsonApiField(name = "version") val version: Int? = null,
): JsonApiResource()
