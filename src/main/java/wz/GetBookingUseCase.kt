/*
 * Fetches one booking by id from the data source and returns its Result unchanged, with no mapping
 * or error handling.
 */
package wz

import app.booking.data3.BookingDataSource
import booking7.Booking
import booking7.EditBookingState
import result.Result

/** The booking that the edit screen shows, with the configuration of its date fields. */
class GetBookingUseCase(private val dataSource: BookingDataSource) {
    fun execute(bookingId: String): Result<EditBookingState, Booking> = dataSource.get(bookingId)
}
