/*
 * Booking lifecycle states, of which Booking.isPending groups CREATED, the preparation stages and
 * READY.
 */
package app.booking2

enum class BookingStatus2 {
    PREPARATION_STARTED,
    PREPARATION_FINISHED,
    READY,
    CANCELED,
    EXPIRED,
    ACTIVATED,
    PAUSED,
    FINISHED,
    CREATED,
    UNKNOWN
}
