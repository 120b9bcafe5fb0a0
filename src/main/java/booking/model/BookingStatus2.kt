/*
 * Defines a closed booking-status hierarchy whose only case is None.
 */
package booking.model

sealed class BookingStatus2 {
    object None :BookingStatus2()
}
