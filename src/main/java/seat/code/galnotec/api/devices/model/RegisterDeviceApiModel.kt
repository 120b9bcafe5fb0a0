package seat.code.galnotec.api.devices.model

import com.squareup.moshi.Json
import ol.g_2
import ol.p_2

/**
 * The model is tagged with type "devices" through g_2.
 */
@g_2(type = "devices")
data class RegisterDeviceApiModel(
    @Json(name = "token") val token: String = ""
) : p_2()
