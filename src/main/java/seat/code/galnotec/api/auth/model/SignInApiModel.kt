package seat.code.galnotec.api.auth.model

import lf.e_2
import ol.g_2
import ol.p_2

@g_2(type = "sign-in")
internal data class SignInApiModel(
    @field:e_2(name = "email") val email: String = "",
    @field:e_2(name = "password") val password: String = ""
) : p_2() {

    companion object {
        private const val ID = "me"
    }

    /**
     * Sets the fixed id "me" on every instance, whatever the credentials.
     */
    init {
        setId(ID)
    }
}
