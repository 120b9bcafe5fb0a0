/*
 * Wraps a booking id; value returns the same string as id.
 */
package app.state3

/** The id of a booking, as the current-booking lookup gives it. */
data class BookingId(val id: String) {
    val value: String get() = id
}
