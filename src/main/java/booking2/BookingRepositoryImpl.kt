/*
 * Implements BookingRepository by passing each call straight through to the BookingControl, adding
 * no caching, mapping or error handling.
 */
package booking2

import app.booking7.BookingControl

internal class BookingRepositoryImpl(
    private val dataSource: BookingControl
) : BookingRepository {

    override fun fetchBooking(bookingId: String) =
        dataSource.getBookingWithVehicle(bookingId)

    override fun pause(bookingId: String) = dataSource.pause(bookingId)

    override fun resume(bookingId: String) = dataSource.resume(bookingId)
}
