/*
 * Forwards cancel and getBooking unchanged to the data-layer BookingRepository, imported under an
 * alias. The return types are inferred from that source and must match this interface.
 */
package booking.repository3

import data.booking.BookingRepository as BookingRemoteDataSource

class BookingRepositoryImpl(private val dataSource: BookingRemoteDataSource) : BookingRepository {

    override fun cancel(bookingId: String) = dataSource.cancel(bookingId)

    override fun getBooking(id: String) = dataSource.getBooking(id)
}
