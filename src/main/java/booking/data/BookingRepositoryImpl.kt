/*
 * Adapts the app.booking.data2 data source to BookingRepository by passing each call and its
 * Result through unchanged.
 */
package booking.data

import booking.model.Booking
import booking.model.BookingStatus2
import result.Result

internal class BookingRepositoryImpl(
    private val dataSource: app.booking.data2.BookingRepository,
) : BookingRepository {

    override fun getBooking(bookingId: String): Result<BookingStatus2, Booking> {
        return dataSource.getBooking(bookingId)
    }

}
