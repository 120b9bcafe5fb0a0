/*
 * JSON:API "profiles" resource as read from the API. It has the same personal fields and address
 * as the create and update bodies. It adds a verification status and a card status, and links the
 * profile to its documents (many) and to one user.
 */
package seat.code.galnotec.api.profile.model

import com.squareup.moshi.Json as JsonApiField
import moe.banana.jsonapi2.HasMany as ManyFilter
import moe.banana.jsonapi2.Resource as JsonApiResource
import moe.banana.jsonapi2.HasOne as Relationship
import moe.banana.jsonapi2.JsonApi as ResourceType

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
