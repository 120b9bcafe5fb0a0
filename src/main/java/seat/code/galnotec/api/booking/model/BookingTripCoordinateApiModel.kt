package seat.code.galnotec.api.booking.model

import lf.e_2

/**
 * Wrapper around a single coordinate; null when the payload carries no "coord" entry.
 */
data class BookingTripCoordinateApiModel(
    @field:e_2(name = "coord")
    val coord: BookingCoordinateApiModel? = null
)
