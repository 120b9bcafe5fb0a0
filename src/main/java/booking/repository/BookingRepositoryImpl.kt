package booking.repository

import app.booking.create.CreateBooking
import booking4.Booking

internal class BookingRepositoryImpl(
    private val dataSource: CreateBooking,
) : BookingRepository {
    /**
     * Despite the name, this creates the booking through the data source.
     */
    override fun fetchBooking(booking: Booking) =
        dataSource.createBooking(booking)
}
