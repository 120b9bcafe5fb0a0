/*
 * Declares lookup of a booking with its station and cancellation by booking id, each returning a
 * Result whose failure side is a reservation phase or status.
 */
package booking

import app.booking.model2.Booking
import app.booking.model2.ReservationPhase
import app.booking.model2.ReservationStatus
import result.Result

interface BookingRepository {
    fun getBookingWithStation(bookingId: String): Result<ReservationPhase, Booking>

    fun cancel(bookingId: String): Result<ReservationStatus, Unit>
}
