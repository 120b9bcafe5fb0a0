package booking.repository

import app.booking.create.CreateBooking
import app.createbooking.domain.BookingError
import booking4.Booking
import result.Result

internal class BookingRepositoryImpl(
    private val dataSource: CreateBooking,
) : BookingRepository {
    /**
     * Despite the name, this creates the booking through the data source; its Either becomes a
     * Result.
     */
    override fun fetchBooking(booking: Booking): Result<BookingError, Unit> =
        dataSource.createBooking(booking).fold({ Result.Failure(it) }, { Result.Success(it) })
}
