/*
 * Sealed result with two data-free singleton cases: Success and Failure.
 */
package app.booking.model3

sealed class BookingOutcome {
    object Success : BookingOutcome()
    object Failure : BookingOutcome()
}
