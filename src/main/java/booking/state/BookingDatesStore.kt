package booking.state

import app.booking10.BookingDates
import app.booking.failure.BookingFailure
import result.Result
import kotlinx.coroutines.flow.StateFlow

/**
 * Holds the booking dates currently in use; stateFlow emits null until dates are first set.
 */
interface BookingDatesStore {
    val stateFlow: StateFlow<BookingDates?>
    fun setBookingDates(bookingDates: BookingDates): Result<BookingFailure, BookingDates?>
    fun get(): Result<BookingFailure, BookingDates?>
}
