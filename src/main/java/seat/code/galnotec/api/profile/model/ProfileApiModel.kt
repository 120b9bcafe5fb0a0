package seat.code.galnotec.api.profile.model

import json.JsonApiField
import jsonapi.ManyFilter
import jsonapi.JsonApiResource
import jsonapi.Relationship
import jsonapi.ResourceType

/**
 * Status and cardStatus default to DEFAULT rather than null. Documents and user stay null when the
 * payload omits them.
 */
@ResourceType(type = "profiles")
data class ProfileApiModel(
    @field:JsonApiField(name = "name") val name: String? = null,
    @field:JsonApiField(name = "surname") val surname: String? = null,
    @field:JsonApiField(name = "birthDate") val birthDate: String? = null,
    @field:JsonApiField(name = "address") val address: ProfilesAddressApiModel? = null,
    @field:JsonApiField(name = "status") val status: StatusApiModel = StatusApiModel.DEFAULT,
    @field:JsonApiField(name = "cardStatus") val cardStatus: CardStatusApiModel = CardStatusApiModel.DEFAULT,
    @field:JsonApiField(name = "documents") val documents: ManyFilter<ProfileDocumentApiModel>? = null,
    @field:JsonApiField(name = "user") val user: Relationship<UserApiModel>? = null
): JsonApiResource()
