package seat.code.galnotec.api.auth.model

import com.squareup.moshi.Json
import moe.banana.jsonapi2.JsonApi
import moe.banana.jsonapi2.Resource

/**
 * Data used to confirm the email of a signup
 * @property [email] The email used to sign up the user
 * @property [confirmationCode] The code to validate the email
 */
@JsonApi(type = "confirm-sign-up")
data class SignUpConfirmationApiModel(
    @Json(name = "email")
    val email: String = "",

    @Json(name = "confirmationCode")
    val confirmationCode: String = "",
) : Resource() {
    /**
     * Every confirmation resource shares the fixed id "me", so the request never carries a
     * per-user identifier; the email field identifies the account instead.
     */
    companion object {
        private const val ID = "me"
    }

    /**
     * The id is set at construction so every instance, including default-built ones, is sent with
     * that id.
     */
    init {
        id = ID
    }
}
