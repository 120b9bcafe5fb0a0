/*
 * Nested address value, not a JSON:API resource itself. The create, update and read profile models
 * embed it as their address attribute, and every part is an optional string.
 */
package seat.code.galnotec.api.profile.model

import com.squareup.moshi.Json as JsonApiField

data class ProfilesAddressApiModel(
    @field:JsonApiField(name = "street") val street: String? = null,
    @field:JsonApiField(name = "flat") val flat: String? = null,
    @field:JsonApiField(name = "postalCode") val postalCode: String? = null,
    @field:JsonApiField(name = "city") val city: String? = null
)
