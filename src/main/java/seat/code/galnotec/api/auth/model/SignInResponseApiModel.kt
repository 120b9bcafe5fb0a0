/*
 * JSON:API "sign-in" resource holding access and refresh tokens; it shares its type name with
 * SignInApiModel but sets no id.
 */
package seat.code.galnotec.api.auth.model

import com.squareup.moshi.Json
import moe.banana.jsonapi2.JsonApi
import moe.banana.jsonapi2.Resource

@JsonApi(type = "sign-in")
data class SignInResponseApiModel(
    @field:Json(name = "accessToken") val accessToken: String = "",
    @field:Json(name = "refreshToken") val refreshToken: String = ""
) : Resource()
