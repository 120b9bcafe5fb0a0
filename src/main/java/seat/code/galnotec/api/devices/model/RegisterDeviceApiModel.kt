package seat.code.galnotec.api.devices.model

import com.squareup.moshi.Json
import moe.banana.jsonapi2.JsonApi
import moe.banana.jsonapi2.Resource

/**
 * The model is tagged with type "devices" through JsonApi.
 */
@JsonApi(type = "devices")
data class RegisterDeviceApiModel(
    @Json(name = "token") val token: String = ""
) : Resource()
