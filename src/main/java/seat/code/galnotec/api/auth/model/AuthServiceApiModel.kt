/*
 * JSON:API "service" resource holding a name and a default flag, with empty string and false as
 * constructor defaults.
 */
package seat.code.galnotec.api.auth.model

import com.squareup.moshi.Json
import moe.banana.jsonapi2.JsonApi
import moe.banana.jsonapi2.Resource

@JsonApi(type = "service")
data class AuthServiceApiModel(
    @field:Json(name = "name") val name: String = "",
    @field:Json(name = "default") val default: Boolean = false
) : Resource()
