package seat.code.android.core.telematics.continental.api.session.model

import ol.g_2
import ol.p_2

/**
 * Token defaults to an empty string so the model can be built with no arguments.
 */
@g_2(type = "devices")
data class RequestTokenApiModel(
    val token: String = ""
) : p_2()
