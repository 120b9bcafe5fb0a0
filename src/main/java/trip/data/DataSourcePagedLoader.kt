/*
 * Implements PagedLoader by passing each GetBookingParams straight to the BookingListSource and
 * returning its Result unchanged, with no paging state, caching or error mapping.
 */
package trip.data

import app.booking.list.BookingListSource
import result.Result
import model.booking.Booking
import model.booking.BookingError
import model.booking.GetBookingParams

class DataSourcePagedLoader(
    private val dataSource: BookingListSource
) : PagedLoader {
    override fun load(
        params: GetBookingParams
    ): Result<BookingError, List<Booking>> = dataSource.fetchBookings(params)
}
