/*
 * Turns a booking event into a result, with an active booking for activated or paused trips and a
 * Unit failure otherwise.
 */
package app.mapping.result

import app.booking10.BookingEvent
import app.booking11.ActiveBooking
import result.Result
import result.ResultFactory
fun BookingEvent.toResultModel(): Result<Unit, ActiveBooking> {
  // Both handled cases copy the same five fields, so a paused trip yields the same success as an
  // activated one. Every other event fails with Unit.
  return when (this) {
    is BookingEvent.TripActivated -> ResultFactory.success(
      ActiveBooking(bookingId = bookingId, vehicleId = vehicleId, vehicleType = vehicleType,
        bookingActivationTime = bookingActivationTime, bookingReferenceId = bookingReferenceId)
    )
    is BookingEvent.TripPaused -> ResultFactory.success(
      ActiveBooking(bookingId = bookingId, vehicleId = vehicleId, vehicleType = vehicleType,
        bookingActivationTime = bookingActivationTime, bookingReferenceId = bookingReferenceId)
    )
    else -> ResultFactory.failure(Unit)
}
}
