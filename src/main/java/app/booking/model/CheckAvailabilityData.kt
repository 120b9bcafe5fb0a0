/*
 * Request data for an availability check on one station; both reservation bounds default to zero.
 */
package app.booking.model

data class CheckAvailabilityData(
    val reservationStart: Long = 0,
    val reservationEnd: Long = 0,
    val stationId: String
)
