/*
 * Fulfils CurrentProvider by passing each getCurrent call straight to CurrentDataSource and
 * returning its result unchanged.
 */
package app.current

import app.booking.Booking
import app.booking.BookingState
import app.current.data.CurrentDataSource
import result.Result
class CurrentProviderImpl(private val dataSource: CurrentDataSource) : CurrentProvider {

    override fun getCurrent(): Result<BookingState, Booking?> = dataSource.getCurrent()
}
