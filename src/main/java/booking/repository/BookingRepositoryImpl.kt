/*
 * Adapts the CreateBooking data source to the BookingRepository interface; createBooking forwards
 * the booking unchanged and maps the left fold branch to Failure and the right to Success.
 */
package booking.repository

import app.booking.create.CreateBooking
import app.createbooking.domain.BookingError
import booking4.Booking
import result.Result

internal class BookingRepositoryImpl(
    private val dataSource: CreateBooking,
) : BookingRepository {
    /**
     * The data source's Either becomes a Result.
     */
    override fun createBooking(booking: Booking): Result<BookingError, Unit> =
        dataSource.createBooking(booking).fold({ Result.Failure(it) }, { Result.Success(it) })
}
