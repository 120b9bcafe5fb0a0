/*
 * JSON:API "confirm-forgotten-password" resource that sends the email, confirmation code and
 * password together in one body.
 */
package seat.code.galnotec.api.auth.model

import com.squareup.moshi.Json
import moe.banana.jsonapi2.JsonApi
import moe.banana.jsonapi2.Resource

@JsonApi(type = "confirm-forgotten-password")
data class ForgottenPasswordConfirmationApiModel(
    @field:Json(name = "email") val email: String = "",
    @field:Json(name = "confirmationCode") val confirmationCode: String = "",
    @field:Json(name = "password") val password: String = ""
) : Resource() {

    companion object {
        private const val ID = "me"
    }

    /**
     * The id is fixed at construction, using the same value as the forgot-password resource.
     */
    init {
        setId(ID)
    }
}
