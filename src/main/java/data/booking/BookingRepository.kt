package data.booking

import app.booking2.Booking
import app.booking2.CancelBookingError
import app.booking2.GetBookingError
import arrow.core.Either

/**
 * Failures come back as Left values, so callers handle errors without catching exceptions.
 */
interface BookingRepository {
    fun getBooking(id: String): Either<GetBookingError, Booking>
    fun cancel(bookingId: String): Either<CancelBookingError, Unit>
}
