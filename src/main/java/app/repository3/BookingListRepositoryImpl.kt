/*
 * Passes every request straight to BookingListDataSource and returns its Result unchanged.
 */
package app.repository3

import app.booking.model3.BookingOutcome
import app.booking.model3.BeldeLin
import app.datasource.BookingListDataSource
import result.Result
class BookingListRepositoryImpl(private val dataSource: BookingListDataSource) : BookingListRepository {

    override fun get(): Result<BookingOutcome, List<BeldeLin>> {
        return dataSource.get()
    }
}
