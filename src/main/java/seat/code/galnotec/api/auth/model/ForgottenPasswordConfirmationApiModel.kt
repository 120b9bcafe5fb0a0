package seat.code.galnotec.api.auth.model

import lf.e_2
import ol.g_2
import ol.p_2

/**
 * All three fields default to empty strings, so omitted values stay empty rather than null.
 */
@g_2(type = "confirm-forgotten-password")
internal data class ForgottenPasswordConfirmationApiModel(
    @field:e_2(name = "email") val email: String = "",
    @field:e_2(name = "confirmationCode") val confirmationCode: String = "",
    @field:e_2(name = "password") val password: String = ""
) : p_2() {

    companion object {
        private const val ID = "me"
    }

    /**
     * Id is pinned to "me" for every instance, whatever the email, code or password.
     */
    init {
        setId(ID)
    }
}
