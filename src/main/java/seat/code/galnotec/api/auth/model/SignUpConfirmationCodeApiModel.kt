package seat.code.galnotec.api.auth.model

import com.squareup.moshi.Json
import moe.banana.jsonapi2.JsonApi
import moe.banana.jsonapi2.Resource

/**
 * Data used to resend a confirmation code
 * @property [email] The email used to sign up the user
 */
@JsonApi(type = "resend-sign-up-code")
data class SignUpConfirmationCodeApiModel(
    @Json(name = "email")
    val email: String = "",
) : Resource() {
    companion object {
        private const val ID = "me"
    }

    /**
     * The id is assigned in init, so every resend request carries the fixed id "me" without
     * callers setting it.
     */
    init {
        id = ID
    }
}
