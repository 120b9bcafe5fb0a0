/*
 * Each method forwards the bookingId to the matching BookingDataSource call and returns its Result
 * unchanged, with a BookingStatus2 on the first side.
 */
package app.repository3

import app.booking.model3.BookingWithStation
import app.booking.model3.BookingStatus2
import app.booking.model3.BookingWithVehicle
import app.datasource.BookingDataSource
import result.Result
class BookingRepositoryImpl(private val dataSource: BookingDataSource) : BookingRepository {

    override fun getBookingWithStation(bookingId: String): Result<BookingStatus2, BookingWithStation> {
        return dataSource.getBookingWithStation(bookingId)
    }

    override fun getBookingWithVehicle(bookingId: String): Result<BookingStatus2, BookingWithVehicle> {
        return dataSource.getBookingWithVehicle(bookingId)
    }
}
