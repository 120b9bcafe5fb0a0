/*
 * Carries optional reservation start and end dates for a booking update.
 */
package booking7

import java.util.Date

data class UpdateBookingParams (
  val reservationStart: Date?,
  val reservationEnd: Date?
)
