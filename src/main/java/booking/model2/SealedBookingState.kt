/*
 * Sealed state whose only case is the singleton Empty, so exhaustive branching needs one arm.
 */
package booking.model2

sealed class SealedBookingState {

    object Empty: SealedBookingState()
}
