/*
 * Motorcycle colours, keyed by lowercase JSON names; the JSON value "gray" maps to GREY.
 */
package seat.code.galnotec.api.vehicle.motorcycle.model

import com.squareup.moshi.Json

enum class MotorcycleColorApiModel {
    @Json(name = "white") WHITE,
    @Json(name = "red") RED,
    @Json(name = "gray") GREY
}
