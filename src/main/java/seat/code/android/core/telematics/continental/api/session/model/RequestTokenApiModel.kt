/*
 * Maps a JSON:API resource of type devices to one token field.
 */
package seat.code.android.core.telematics.continental.api.session.model

import moe.banana.jsonapi2.JsonApi
import moe.banana.jsonapi2.Resource

@JsonApi(type = "devices")
data class RequestTokenApiModel(
    val token: String = ""
) : Resource()
