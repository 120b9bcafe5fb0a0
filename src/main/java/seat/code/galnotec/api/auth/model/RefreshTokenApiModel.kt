/*
 * Internal JSON:API "refresh-token" resource whose only attribute is the refresh token string.
 */
package seat.code.galnotec.api.auth.model

import com.squareup.moshi.Json
import moe.banana.jsonapi2.JsonApi
import moe.banana.jsonapi2.Resource

@JsonApi(type = "refresh-token")
internal data class RefreshTokenApiModel(
    @field:Json(name = "refreshToken") val refreshToken: String = ""
) : Resource() {

    companion object {
        private const val ID = "me"
    }

    /**
     * The id is fixed at construction; the response model shares this type name but sets no id.
     */
    init {
        setId(ID)
    }
}
