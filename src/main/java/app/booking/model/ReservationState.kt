/*
 * Reservation states; the only state defined so far is done.
 */
package app.booking.model

sealed class ReservationState {
    object ReservationStateDone : ReservationState()
}
