/*
 * The start date and trip limit are optional, and the duration defaults to zero.
 */
package seat.code.galnotec.api.purchases.model

import java.util.Date

data class ValidityPeriod(
    val startsOn: Date? = null,
    val duration: Int = 0,
    val maximumTrips: Int? = null
)
