package seat.code.galnotec.api.auth.model

import lf.e_2
import ol.g_2
import ol.p_2

/**
 * Shares the type name refresh-token with RefreshTokenApiModel, but carries only an access token.
 */
@g_2(type = "refresh-token")
internal data class RefreshTokenResponseApiModel(
    @field:e_2(name = "accessToken") val accessToken: String = ""
) : p_2()
