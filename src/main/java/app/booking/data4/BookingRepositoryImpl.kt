/*
 * Forwards each booking call unchanged to a data-source repository and returns its Result as is.
 */
package app.booking.data4

import booking.repository2.BookingRepository as BookingDataSource
import booking.model2.BookingWithBicycle
import booking.model2.SealedBookingState
import booking.model2.SealedGalnotecState
import result.Result
/**
 * The data source is the other BookingRepository, renamed on import so it does not clash with this
 * package's interface.
 */
class BookingRepositoryImpl(private val bookingDataSource: BookingDataSource) : app.booking.data4.BookingRepository {
    override fun getBooking(id: String): Result<SealedGalnotecState, BookingWithBicycle> {
        return bookingDataSource.getBookingWithVehicle(id)
    }

    override fun cancel(bookingId: String): Result<SealedBookingState, Unit> {
        return bookingDataSource.cancel(bookingId)
    }
}
