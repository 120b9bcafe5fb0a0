/*
 * Holds a booking coordinate that Moshi reads from the JSON keys lat and lon, with each defaulting
 * to 0.0.
 */
package seat.code.galnotec.api.booking.model

import com.squareup.moshi.Json as JsonField

data class BookingCoordinateApiModel(
        @JsonField(name = "lat")
        val lat: Double = 0.0,
        @JsonField(name = "lon")
        val lon: Double = 0.0
)
