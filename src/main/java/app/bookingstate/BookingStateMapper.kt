/*
 * Translates a Booking into the booking event that matches its status. Five statuses map to a
 * successful Result carrying an event built from the booking's own fields. Each event copies only
 * the fields its status needs, so readyOn appears only in PreparationFinished and expirationTime
 * only in ReservationReady. Any other status yields a failure.
 */
package app.bookingstate

import app.booking.Booking
import app.booking.BookingState
import app.booking.BookingStatus
import app.booking10.BookingEvent
import result.Result
import result.failure
import result.success
class BookingStateMapper() {

    fun toState(booking: Booking): Result<BookingState, BookingEvent> {
        // Because of the else branch, any BookingStatus not listed here, including values added to
        // the enum, falls through to the failure result instead of breaking compilation.
        return when (booking.status) {
            BookingStatus.PREPARATION_STARTED ->
                success(BookingEvent.PreparationStarted(booking.id))
            BookingStatus.PREPARATION_FINISHED ->
                success(
                    BookingEvent.PreparationFinished(
                        booking.id,
                        booking.vehicleId,
                        booking.vehicleType,
                        booking.readyOn,
                        booking.vehicleLat,
                        booking.vehicleLon
                    )
                )
            BookingStatus.READY ->
                success(
                    BookingEvent.ReservationReady(
                        booking.id,
                        booking.vehicleId,
                        booking.vehicleType,
                        booking.expirationTime,
                        booking.referenceId,
                        booking.vehicleLat,
                        booking.vehicleLon
                    )
                )
            BookingStatus.ACTIVATED ->
                success(
                    BookingEvent.TripActivated(
                        booking.id,
                        booking.vehicleId,
                        booking.vehicleType,
                        booking.activationTime,
                        booking.referenceId
                    )
                )
            // PAUSED passes exactly the same fields as ACTIVATED, activationTime included.
            BookingStatus.PAUSED ->
                success(
                    BookingEvent.TripPaused(
                        booking.id,
                        booking.vehicleId,
                        booking.vehicleType,
                        booking.activationTime,
                        booking.referenceId
                    )
                )
            else -> {
                // Statuses outside the five listed produce no event here, so the failure side of
                // the Result carries BookingState.DoneState instead.
                failure(BookingState.DoneState)
            }
        }
    }
}
