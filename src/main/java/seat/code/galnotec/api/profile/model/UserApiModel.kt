/*
 * Describes a JSON:API resource of type "users" that holds a profile's locale, email, and mobile
 * phone prefix and number, each defaulting to an empty string.
 */
package seat.code.galnotec.api.profile.model

import com.squareup.moshi.Json

import moe.banana.jsonapi2.JsonApi
import moe.banana.jsonapi2.Resource

@JsonApi(type = "users")
data class UserApiModel(

    @field:Json(name = "locale") val locale: String = "",
    @field:Json(name = "email") val email: String = "",
    @field:Json(name = "mobilePhonePrefix") val mobilePhonePrefix: String = "",
    @field:Json(name = "mobilePhoneNumber") val mobilePhoneNumber: String = ""

) : Resource()
