/*
 * Immutable record of an active booking; its vehicle type may be null.
 */
package app.booking11

import app.booking10.VehicleType

data class ActiveBooking(
  val bookingId: String,
  val vehicleId: String,
  val vehicleType: VehicleType?,
  val bookingActivationTime: Long,
  val bookingReferenceId: String
)
