package seat.code.galnotec.api.auth.model

import lf.e_2
import ol.g_2
import ol.p_2

@g_2(type = "refresh-token")
internal data class RefreshTokenApiModel(
    @field:e_2(name = "refreshToken") val refreshToken: String = ""
) : p_2() {

    companion object {
        private const val ID = "me"
    }

    /**
     * Every request is sent with the fixed id "me" regardless of token value.
     */
    init {
        setId(ID)
    }
}
