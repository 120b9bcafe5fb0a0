/*
 * Internal JSON:API "refresh-token" resource holding an access token; it uses the same type name
 * as RefreshTokenApiModel.
 */
package seat.code.galnotec.api.auth.model

import com.squareup.moshi.Json
import moe.banana.jsonapi2.JsonApi
import moe.banana.jsonapi2.Resource

@JsonApi(type = "refresh-token")
internal data class RefreshTokenResponseApiModel(
    @field:Json(name = "accessToken") val accessToken: String = ""
) : Resource()
