/*
 * Carries a JSON-mapped start date, a duration defaulting to zero, and an optional trip limit that
 * stays null when absent.
 */
package seat.code.galnotec.api.passes.model

import java.util.Date

import com.squareup.moshi.Json

data class ValidityPeriod(
    @Json(name = "startsOn") val startsOn: Date? = null,
    @Json(name = "duration") val duration: Int = 0,
    @Json(name = "maximumTrips") val maximumTrips: Int? = null,
)
