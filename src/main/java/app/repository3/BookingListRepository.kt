/*
 * Supplies the booking list, or a BookingOutcome in its place.
 */
package app.repository3

import app.booking.model3.BookingOutcome
import app.booking.model3.BeldeLin
import result.Result
interface BookingListRepository {
    fun get(): Result<BookingOutcome, List<BeldeLin>>
}
