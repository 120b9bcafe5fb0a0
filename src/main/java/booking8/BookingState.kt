/*
 * Declares a sealed booking state whose only variant is an empty booking.
 */
package booking8

sealed class BookingState {

    object EmptyBookingState: BookingState()
}
