/*
 * Fetches the current booking, which may be null, or fails with a BookingState.
 */
package app.current

import app.booking.Booking
import app.booking.BookingState
import result.Result
interface CurrentProvider {
    fun getCurrent(): Result<BookingState, Booking?>
}
