/*
 * Contract for cancelling a booking and loading one by id; each result puts the failure type
 * first.
 */
package booking.repository3

import app.booking2.Adjustment
import app.booking2.Booking
import app.booking2.Settlement
import result.Result

interface BookingRepository {

    fun cancel(bookingId: String): Result<Settlement, Unit>

    fun getBooking(id: String): Result<Adjustment, Booking>

}
