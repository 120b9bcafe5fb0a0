/*
 * JSON:API "forgot-password" resource whose only attribute is an email address.
 */
package seat.code.galnotec.api.auth.model

import com.squareup.moshi.Json
import moe.banana.jsonapi2.JsonApi
import moe.banana.jsonapi2.Resource

@JsonApi(type = "forgot-password")
data class ForgottenPasswordApiModel(
    @field:Json(name = "email") val email: String = ""
) : Resource() {

    companion object {
        private const val ID = "me"
    }

    /**
     * Each instance gets the fixed id from ID when it is built, so callers need not set one.
     */
    init {
        setId(ID)
    }
}
