/*
 * Implements booking updates by forwarding the id and parameters unchanged to the injected
 * BookingDataSource and returning its Result as is.
 */
package app.booking12

import app.booking.data3.BookingDataSource
import booking7.BookingFormAction
import booking7.UpdateBookingParams
import result.Result
class BookingRepositoryImpl(
    private val dataSource: BookingDataSource
) : BookingRepository {

    override fun updateBooking(bookingId: String, updateBookingParams: UpdateBookingParams): Result<BookingFormAction, Unit> =
        dataSource.updateBooking(bookingId, updateBookingParams)
}
