/*
 * Forwards every booking call unchanged to the app.booking6 data source, whose Results are
 * returned as they come.
 */
package app.booking9

import app.booking6.BookingRepository as BookingDataSource
import app.state3.BookingSearchParams

class BookingRepositoryImpl(private val dataSource: BookingDataSource) : BookingRepository {
    /**
     * searchBookings maps onto the data source's createBooking.
     */
    override fun searchBookings(params: BookingSearchParams) = dataSource.createBooking(params)
    override fun activate(bookingId: String) = dataSource.activate(bookingId)
    override fun getCurrent() = dataSource.getCurrent()
}
