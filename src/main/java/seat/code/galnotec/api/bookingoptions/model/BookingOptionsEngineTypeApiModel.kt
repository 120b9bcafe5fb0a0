/*
 * Maps the capitalized JSON engine-type names onto the three enum constants.
 */
package seat.code.galnotec.api.bookingoptions.model

import com.squareup.moshi.Json

enum class BookingOptionsEngineTypeApiModel {
    @Json(name = "Electric") ELECTRIC,
    @Json(name = "Combustion") COMBUSTION,
    @Json(name = "Hybrid") HYBRID
}
