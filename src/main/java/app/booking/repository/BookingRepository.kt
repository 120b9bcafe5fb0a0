/*
 * Reads a booking by id, failing with a Status, and cancels one, failing with an Availability;
 * both report the outcome as a Result.
 */
package app.booking.repository

import app.booking14.Availability
import app.booking14.Booking
import app.booking14.Status
import result.Result

/** A ride-hailing booking, read and cancelled through the booking service. */
interface BookingRepository {
    fun getBooking(bookingId: String): Result<Status, Booking>

    fun cancel(bookingId: String): Result<Availability, Unit>
}
