/*
 * Fetches a booking, together with its stations and vehicle, from the API and maps it to the
 * domain model. Any throwable raised along the way is logged and turned into a failure result
 * instead of propagating.
 */
package app.booking.data2

import app.booking.mapping.toBooking
import booking.model.Booking
import booking.model.BookingStatus2
import result.ErrorLogger
import result.Result
import result.ResultFactory
import seat.code.galnotec.api.booking.BookingApi

public class BookingRepositoryImpl(
    private val api: BookingApi,
) : BookingRepository {

    override fun getBooking(bookingId: String): Result<BookingStatus2, Booking> {
        // Catching Throwable rather than Exception means errors, not only exceptions, end up as a
        // failure result.
        return try {
            ResultFactory.success(api.getBookingWithStationsAndVehicle(bookingId).toBooking())
        } catch (e: Throwable) {
            ErrorLogger.log(e)
            // Every failure carries BookingStatus2.None, whatever its cause.
            ResultFactory.failure(BookingStatus2.None)
        }
    }
}
