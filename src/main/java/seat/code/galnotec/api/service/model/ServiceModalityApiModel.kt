/*
 * Maps modality JSON strings to constants; UNKNOWN has no JSON name.
 */
package seat.code.galnotec.api.service.model

import com.squareup.moshi.Json

enum class ServiceModalityApiModel {
    @Json(name = "sharing")
    SHARING,

    @Json(name = "alvaLin")
    RIDE_HAILING,

    UNKNOWN
}
