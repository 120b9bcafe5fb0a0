/*
 * Maps timing-type JSON strings to constants; UNKNOWN has no JSON name.
 */
package seat.code.galnotec.api.service.model

import com.squareup.moshi.Json

enum class ServiceTimingTypeApiModel {
    @Json(name = "realtime")
    REALTIME,

    @Json(name = "scheduled")
    SCHEDULED,

    UNKNOWN
}
