/*
 * Converts each BookingService answer into a Result through fold: the first branch becomes Failure
 * and the second Success, with values passed through unchanged.
 */
package app.booking.repository

import app.booking14.Availability
import app.booking14.Booking
import app.booking14.Status
import booking5.BookingService
import result.Result

/** The service's answers as results. */
class BookingRepositoryImpl(private val bookingService: BookingService) : BookingRepository {
    override fun getBooking(bookingId: String): Result<Status, Booking> =
        bookingService.getBooking(bookingId).fold({ Result.Failure(it) }, { Result.Success(it) })

    /**
     * A successful cancel carries Unit.
     */
    override fun cancel(bookingId: String): Result<Availability, Unit> =
        bookingService.cancel(bookingId).fold({ Result.Failure(it) }, { Result.Success(it) })
}
