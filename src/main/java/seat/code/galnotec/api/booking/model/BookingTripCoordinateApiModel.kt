/*
 * Holds an optional trip coordinate, mapped from the JSON key coord.
 */
package seat.code.galnotec.api.booking.model

import com.squareup.moshi.Json

data class BookingTripCoordinateApiModel(
    @field:Json(name = "coord")
    val coord: BookingCoordinateApiModel? = null
)
