/*
 * A coordinate pair used as a route's origin or destination.
 */
package seat.code.galnotec.api.routes.model

import com.squareup.moshi.Json

data class LocationApiModel(
    @Json(name = "latitude")
    val latitude: Double,

    @Json(name = "longitude")
    val longitude: Double
)
