/*
 * Request body for updating a JSON:API "profiles" resource. Its fields match
 * CreateProfileApiModel, each nullable and defaulting to null, and status and relationship fields
 * are absent from the class.
 */
package seat.code.galnotec.api.profile.model

import com.squareup.moshi.Json as JsonApiField
import moe.banana.jsonapi2.Resource as JsonApiResource
import moe.banana.jsonapi2.JsonApi as ResourceType

@ResourceType(type = "profiles")
data class UpdateProfileApiModel(
    @field:JsonApiField(name = "name") val name: String? = null,
    @field:JsonApiField(name = "surname") val surname: String? = null,
    @field:JsonApiField(name = "birthDate") val birthDate: String? = null,
    @field:JsonApiField(name = "address") val address: ProfilesAddressApiModel? = null
): JsonApiResource()
