package seat.code.galnotec.api.bookingoptions.model

import lf.e_2
import ol.g_2
import ol.p_2

/**
 * Defaults keep parsing from failing on missing fields: rates become 0.0 and currency an empty
 * string.
 */
@g_2(type = "per-minute")
data class BookingOptionsCostApiModel(
    @e_2(name = "active") val active: Double = 0.0,
    @e_2(name = "pause") val pause: Double = 0.0,
    @e_2(name = "currency") val currency: String = ""
) : p_2()
