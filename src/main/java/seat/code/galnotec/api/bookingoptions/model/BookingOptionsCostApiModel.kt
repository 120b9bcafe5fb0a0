/*
 * Holds the active and pause per-minute rates and their currency, defaulting to 0.0 and an empty
 * string when absent.
 */
package seat.code.galnotec.api.bookingoptions.model

import com.squareup.moshi.Json
import moe.banana.jsonapi2.JsonApi
import moe.banana.jsonapi2.Resource

@JsonApi(type = "per-minute")
data class BookingOptionsCostApiModel(
    @Json(name = "active") val active: Double = 0.0,
    @Json(name = "pause") val pause: Double = 0.0,
    @Json(name = "currency") val currency: String = ""
) : Resource()
