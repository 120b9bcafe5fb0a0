/*
 * Sealed status type with one data-free case, the singleton Idle.
 */
package app.booking.model3

sealed class BookingStatus2() {
    object Idle : BookingStatus2()
}
