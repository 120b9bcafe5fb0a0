package data.booking

import app.booking2.Adjustment
import app.booking2.Booking
import app.booking2.Settlement
import result.Result

/**
 * Failures come back as Failure values, so callers handle errors without catching exceptions.
 */
interface BookingRepository {
    fun getBooking(id: String): Result<Adjustment, Booking>
    fun cancel(bookingId: String): Result<Settlement, Unit>
}
