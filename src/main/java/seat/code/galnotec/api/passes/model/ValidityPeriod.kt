package seat.code.galnotec.api.passes.model

import java.util.Date

import lf.e_2

/**
 * startsOn and maximumTrips may be null; duration falls back to 0 when absent.
 */
data class ValidityPeriod(
    @e_2(name = "startsOn") val startsOn: Date? = null,
    @e_2(name = "duration") val duration: Int = 0,
    @e_2(name = "maximumTrips") val maximumTrips: Int? = null,
)
