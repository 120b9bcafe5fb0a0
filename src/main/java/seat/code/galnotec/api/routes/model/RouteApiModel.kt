package seat.code.galnotec.api.routes.model

import com.squareup.moshi.Json
import ol.g_2
import ol.p_2

@g_2(type = "routes")
data class RouteApiModel(
    @Json(name = "durationInMinutes")
    val duration: Long = 0,

    @Json(name = "polyline")
    val polyline: String = ""
) : p_2()
