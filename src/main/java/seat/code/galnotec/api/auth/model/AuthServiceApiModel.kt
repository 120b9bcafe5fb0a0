package seat.code.galnotec.api.auth.model

import lf.e_2
import ol.g_2
import ol.p_2

/**
 * Every property defaults, so an instance can be built without arguments; missing fields come back
 * as empty or false.
 */
@g_2(type = "service")
internal data class AuthServiceApiModel(
    @field:e_2(name = "name") val name: String = "",
    @field:e_2(name = "default") val default: Boolean = false
) : p_2()
