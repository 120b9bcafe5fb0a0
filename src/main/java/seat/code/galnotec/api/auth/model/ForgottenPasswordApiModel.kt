package seat.code.galnotec.api.auth.model

import lf.e_2
import ol.g_2
import ol.p_2

@g_2(type = "forgot-password")
internal data class ForgottenPasswordApiModel(
    @field:e_2(name = "email") val email: String = ""
) : p_2() {

    companion object {
        private const val ID = "me"
    }

    /**
     * Each instance always carries the fixed id "me" rather than a caller-chosen one.
     */
    init {
        setId(ID)
    }
}
