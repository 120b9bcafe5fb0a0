/*
 * A JSON:API resource of type "routes" with a duration in minutes and a polyline. They default to
 * 0 and an empty string.
 */
package seat.code.galnotec.api.routes.model

import com.squareup.moshi.Json
import moe.banana.jsonapi2.JsonApi
import moe.banana.jsonapi2.Resource

@JsonApi(type = "routes")
data class RouteApiModel(
    @field:Json(name = "durationInMinutes")
    val duration: Long = 0,

    @Json(name = "polyline")
    val polyline: String = ""
) : Resource()
