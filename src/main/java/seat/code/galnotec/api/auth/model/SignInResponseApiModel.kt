package seat.code.galnotec.api.auth.model

import lf.e_2
import ol.g_2
import ol.p_2

/**
 * Shares the type name sign-in with SignInApiModel; both tokens default to empty strings.
 */
@g_2(type = "sign-in")
internal data class SignInResponseApiModel(
    @field:e_2(name = "accessToken") val accessToken: String = "",
    @field:e_2(name = "refreshToken") val refreshToken: String = ""
) : p_2()
