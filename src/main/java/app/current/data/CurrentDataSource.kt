/*
 * getCurrent returns its Result directly rather than through a callback, and the Booking it
 * carries may be null.
 */
package app.current.data

import app.booking.Booking
import app.booking.BookingState
import result.Result

/**
 * The user's current booking as the backend holds it; a failure tells why there is none to read.
 */
interface CurrentDataSource {
    fun getCurrent(): Result<BookingState, Booking?>
}
