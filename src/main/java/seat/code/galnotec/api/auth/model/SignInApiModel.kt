/*
 * JSON:API "sign-in" resource holding email and password credentials.
 */
package seat.code.galnotec.api.auth.model

import com.squareup.moshi.Json
import moe.banana.jsonapi2.JsonApi
import moe.banana.jsonapi2.Resource

@JsonApi(type = "sign-in")
data class SignInApiModel(
    @field:Json(name = "email") val email: String = "",
    @field:Json(name = "password") val password: String = ""
) : Resource() {

    companion object {
        private const val ID = "me"
    }

    /**
     * Fixed id set during construction, so each instance starts with the same id.
     */
    init {
        setId(ID)
    }
}
